/*
 * Wraps a set of reviews from JSON, with the average rating kept as the raw "avg_rating" string
 * and the Review list read from "data", parcelable through the generated PaperParcelReviews
 * creator.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Reviews(
        @SerializedName("avg_rating") val averageRating: String,
        @SerializedName("data") val reviewItems: List<Review>

): PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Reviews> = PaperParcelReviews.CREATOR

    }
}

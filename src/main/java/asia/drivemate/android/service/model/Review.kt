/*
 * Holds one review parsed from JSON by Gson, each field filled from the key in its SerializedName,
 * so "member" becomes user and "to" becomes toUser, and passes between Android components as a
 * Parcelable.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Review(
        @SerializedName("rating") val rating: String,
        @SerializedName("title") val title: String,
        @SerializedName("member") val user: User,
        @SerializedName("to") val toUser: User,
        @SerializedName("message") val message: String,
        @SerializedName("reviewComment") val reviewComment: String?,
        @SerializedName("profilePicture") val profilePicture: String?,
        @SerializedName("fullName") val fullName: String,
        @SerializedName("dateOfReview") val dateOfReview: Date,
        @SerializedName("id") val id: Int,
        @SerializedName("created_at") val createAt:Date

) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Review> = PaperParcelReview.CREATOR
    }
}

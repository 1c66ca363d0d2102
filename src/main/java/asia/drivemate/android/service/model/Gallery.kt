/*
 * Holds a cover photo string, read from the JSON key cover_photo, and an ordered list of Photo
 * items, and is parcelled through PaperParcelGallery's CREATOR.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Gallery(
    @SerializedName("cover_photo") val coverPhoto: String,
    @SerializedName("gallery") val gallery: List<Photo>
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = PaperParcelGallery.CREATOR
    }
}

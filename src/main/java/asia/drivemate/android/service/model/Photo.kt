package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * One car picture. Every field is nullable, so a picture entry may omit any key; imagePaths holds
 * the URLs of its sizes.
 */
@PaperParcel
data class Photo(
    @SerializedName("_id") val _id: String?,
    @SerializedName("_tagId") val _tagId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("imagePaths") val imagePaths: ImagePaths?,
    @SerializedName("tagName") val tagName: String?
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = PaperParcelPhoto.CREATOR
    }
}

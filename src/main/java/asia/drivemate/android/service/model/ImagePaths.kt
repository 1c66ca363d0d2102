/*
 * Carries four nullable image strings read from same-named JSON keys, and can travel between
 * Android components as a Parcelable.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ImagePaths(@SerializedName("thumbnail")
                      val thumbnail: String?,
                      @SerializedName("medium")
                      val medium: String?,
                      @SerializedName("large")
                      val large: String?,
                      @SerializedName("detail")
                      val detail: String?): PaperParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePaths> = PaperParcelImagePaths.CREATOR
    }
}

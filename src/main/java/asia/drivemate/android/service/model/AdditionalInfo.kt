/*
 * Gson model of three optional display strings (icon path, image path, hex code) that PaperParcel
 * can pass between Android components as a Parcelable.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class AdditionalInfo(

    @SerializedName(value = "iconPath")
    val iconPath: String? = null,

    @SerializedName(value = "imagePath")
    val imagePath: String? = null,

    @SerializedName(value = "hexCode")
    val hexCode: String? = null

) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalInfo> = PaperParcelAdditionalInfo.CREATOR
    }
}

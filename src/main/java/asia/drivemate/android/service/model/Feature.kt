/*
 * Holds one feature record decoded by Gson and passed between Android components as a Parcelable
 * through PaperParcel; additionalInfo is the only nullable property, and createdOn and updatedOn
 * stay raw strings.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Feature(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String,
    @SerializedName("additionalInfo") val additionalInfo: AdditionalInfo?,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("createdOn") val createdOn: String,
    @SerializedName("updatedOn") val updatedOn: String
) : PaperParcelable {
    companion object {
        /**
         * Android reads this static CREATOR field to rebuild a Feature from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = PaperParcelFeature.CREATOR
    }
}

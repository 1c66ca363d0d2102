/*
 * Holds one delivery location decoded by Gson from the annotated JSON keys, and made Parcelable
 * through PaperParcel so it can be passed in an Intent or Bundle; every property is nullable.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class DeliveryLocation(
    @SerializedName("_id") val _id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("location") val location: OtozLocation?,
    @SerializedName("price") val price: Int?,
    @SerializedName("isActive") val isActive: Boolean?,
    @SerializedName("isInstantBookingAvailable") val isInstantBookingAvailable: Boolean?
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryLocation> = PaperParcelDeliveryLocation.CREATOR
    }
}

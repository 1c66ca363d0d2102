/*
 * Gson model of a pick-up place that also travels between screens as a Parcelable, with
 * PaperParcel writing and reading the parcel.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * A pick-up place of a city (e.g. an airport). location.coordinates is [longitude, latitude].
 */
@PaperParcel
data class Place(
    @SerializedName("_id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("cityCode") val cityCode: String?,
    @SerializedName("cityName") val cityName: String?,
    @SerializedName("location") val location: OtozLocation,
    @SerializedName("isActive") val isActive: Boolean?
) : PaperParcelable {
    /**
     * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup expects. It
     * delegates to PaperParcelPlace.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Place> = PaperParcelPlace.CREATOR
    }
}

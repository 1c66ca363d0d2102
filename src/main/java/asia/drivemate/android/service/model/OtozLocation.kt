/*
 * Location read from JSON with every field nullable, and made Parcelable through the PaperParcel
 * generated class so it can pass between Android components.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class OtozLocation(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("coordinates")
    val coordinates: List<Double>?
):PaperParcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtozLocation> = PaperParcelOtozLocation.CREATOR
    }
}

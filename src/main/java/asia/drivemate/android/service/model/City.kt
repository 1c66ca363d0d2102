/*
 * Parcelable Gson model of a city with its places and localized names, where "_id" maps to id and
 * "cityNamesML" to cityName.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class City (
        @SerializedName("_id") val id : String,
        @SerializedName("name") val name : String,
        @SerializedName("code") val code : String,
        @SerializedName("sortingIndex") val sortingIndex : Int?,
        @SerializedName("isActive") val isActive : Boolean?,
        @SerializedName("places") val places : ArrayList<Place>,
        @SerializedName("cityNamesML") val cityName : ArrayList<CityTranslatedName>?
) : PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<City> = PaperParcelCity.CREATOR
    }

}

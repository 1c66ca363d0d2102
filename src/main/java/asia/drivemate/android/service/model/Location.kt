/*
 * Holds a place decoded by Gson from JSON, mapping the key full_name onto name and location_type
 * onto a LocationType value.
 */
package asia.drivemate.android.service.model

import asia.drivemate.android.ui.home.LocationType
import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("full_name")
    val name: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("location_type")
    val type: LocationType
)

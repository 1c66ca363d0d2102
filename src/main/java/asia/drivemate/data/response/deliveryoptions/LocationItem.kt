/*
 * Moshi maps a location's type string and its list of Double coordinates.
 */
package asia.drivemate.data.response.deliveryoptions

import com.squareup.moshi.Json

data class LocationItem(

    @Json(name = "type")
    val type: String?,

    @Json(name = "coordinates")
    var coordinates: List<Double>?,

    )

/*
 * Request body holding city coordinates, a location, start and end strings and a rental category
 * code, each under an identical JSON name.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json

data class CarRequest(
    @Json(name = "cityLat")
    val cityLat: Double,

    @Json(name = "cityLng")
    val cityLng: Double,

    @Json(name = "location")
    val location: String,

    @Json(name = "start")
    val start: String,

    @Json(name = "end")
    val end: String,

    @Json(name = "rentalCategoryCode")
    val rentalCategoryCode: String
)

/*
 * Maps a location object in which _id and the coordinates list are non-nullable, while typeId and
 * name may be null.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class OtozLocation(
    @Json(name = "_id") val id: String,
    @Json(name = "typeId") val type: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "coordinates") var coordinates: List<Double>
)

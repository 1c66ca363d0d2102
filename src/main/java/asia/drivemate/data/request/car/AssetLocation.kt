/*
 * Moshi pairs a type string with a list of nullable coordinate doubles.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class AssetLocation(
    @Json(name = "type") val type: String,
    @Json(name = "coordinates") val coordinates: List<Double?>
)

/*
 * Moshi reads a distance: display text, and the numeric "value" as distance.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

data class DistanceComponent(
    @Json(name = "text") val text: String,
    @Json(name = "value") val distance: Int)

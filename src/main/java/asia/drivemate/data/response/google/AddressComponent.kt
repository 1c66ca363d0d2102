/*
 * Moshi reads one address part: its long and short names and its type tags.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

data class AddressComponent(
    @Json(name = "long_name") val longName: String,
    @Json(name = "short_name") val shortName: String,
    @Json(name = "types") val types: List<String>
)

/*
 * Moshi-mapped car brand, keeping only the JSON name key.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

data class MessageCarBrandResponse(
    @Json(name = "name")
    val carBrandName: String
)

/*
 * Moshi-mapped car model, keeping only the JSON name key.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

data class MessageCarModelResponse(
    @Json(name = "name")
    val carModelName: String
)

/*
 * Holds one car type record that Moshi reads from JSON.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * The `_id` key maps to `id`.
 */
data class CarTypeResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "additionalInfo") val additionalInfo: String,
    @Json(name = "isActive") val isActive: Boolean
)

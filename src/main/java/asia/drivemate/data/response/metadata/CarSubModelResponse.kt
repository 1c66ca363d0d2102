/*
 * Holds one car sub-model record that Moshi reads from JSON, tied to its make and model by
 * identifier.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * Keys with leading underscores map to plain property names.
 */
data class CarSubModelResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "_makeId") val makeId: String,
    @Json(name = "_modelId") val modelId: String,
    @Json(name = "makeName") val makeName: String,
    @Json(name = "assetModelName") val assetModelName: String,
    @Json(name = "subModelName") val subModelName: String,
    @Json(name = "isActive") val isActive: Boolean,
    @Json(name = "modifiedOn") val modifiedOn: String
)

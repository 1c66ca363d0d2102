package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * One lookup of a config group (feature, fuel type, colour, rental category...). isActive may be
 * null, and callers keep only lookups where it is true.
 */
data class CarConfigResponseItem(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String?,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "additionalInfo") val additionalInfo: AdditionalInfo?,
    @Json(name = "isActive") val isActive: Boolean?
)

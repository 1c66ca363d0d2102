/*
 * Holds one configuration entry: a code and its display name.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

data class ConfigurationResponse(
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String
)

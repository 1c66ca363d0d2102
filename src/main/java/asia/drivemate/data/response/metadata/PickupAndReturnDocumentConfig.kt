/*
 * One pickup or return document setting: code, display name and whether it is required.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

data class PickupAndReturnDocumentConfig(
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "isRequired") val isRequired: Boolean
)

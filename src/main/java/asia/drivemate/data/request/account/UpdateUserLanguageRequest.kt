/*
 * Pairs a language code with its display name for Moshi JSON.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

data class UpdateUserLanguageRequest(
    @Json(name = "code")
    val code: String,
    @Json(name = "displayName")
    val displayName: String
)

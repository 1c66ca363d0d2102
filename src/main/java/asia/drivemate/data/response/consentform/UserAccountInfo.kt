/*
 * Carries a user's lock flag and lock reason; both are nullable, so either may be absent.
 */
package asia.drivemate.data.response.consentform

import com.squareup.moshi.Json

data class UserAccountInfo(
    @Json(name = "isLocked") val isLocked: Boolean?,
    @Json(name = "lockReason") val lockReason: String?
)

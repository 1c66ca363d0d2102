/*
 * Carries the email token expiry in minutes, typed as a String.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

data class EmailTokenExpiry(
    @Json(name = "emailTokenExpiredInMinutes")
    val emailTokenExpiredInMinutes: String
)

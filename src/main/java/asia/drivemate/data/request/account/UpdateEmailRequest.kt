/*
 * Pairs a user ID and email; Moshi uses key userID.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

data class UpdateEmailRequest(
    @Json(name = "userID")
    val userId: String,
    @Json(name = "email")
    val email: String,
)

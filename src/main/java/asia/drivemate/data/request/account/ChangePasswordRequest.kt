/*
 * Holds the three password strings Moshi maps to same-named JSON keys.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

/**
 * Nothing here checks that newPassword matches confirmPassword.
 */
data class ChangePasswordRequest(
    @Json(name = "oldPassword")
    val oldPassword: String,
    @Json(name = "newPassword")
    val newPassword: String,
    @Json(name = "confirmPassword")
    val confirmPassword: String
)

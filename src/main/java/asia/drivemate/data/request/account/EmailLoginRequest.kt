/*
 * Body for an email and password login, serialized by Moshi under these keys.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

data class EmailLoginRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String,
)

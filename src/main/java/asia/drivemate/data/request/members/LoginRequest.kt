/*
 * Moshi login request body; password defaults to an empty string when not passed.
 */
package asia.drivemate.data.request.members

import com.squareup.moshi.Json

data class LoginRequest(
        @Json(name = "email")
        val email: String,
        @Json(name = "password")
        val password: String = "",
    )

/*
 * Moshi fills this from the login JSON: two tokens, a nested UserData object and a user ID.
 */
package asia.drivemate.data.response.login

import com.squareup.moshi.Json

data class LoginResponse(
    @Json(name = "refreshToken") val refreshToken: String,
    @Json(name = "accessToken") val accessToken: String,
    @Json(name = "userData") val userData: UserData,
    @Json(name = "userID") val userID: String
)

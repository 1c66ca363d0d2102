/*
 * Moshi model of a token entry: its "_id", the token string and a userAgent string.
 */
package asia.drivemate.data.response.ChangePassword

import com.squareup.moshi.Json

data class Tokens(@Json(name = "_id")
                  val id: String,
                  @Json(name = "token")
                  val token: String,
                  @Json(name = "userAgent") val userAgent: String)

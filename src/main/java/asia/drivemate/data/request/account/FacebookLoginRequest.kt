/*
 * Moshi maps facebookId to and from the JSON key fbid.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

data class FacebookLoginRequest(
    @Json(name = "fbid")
    val facebookId: String,
)

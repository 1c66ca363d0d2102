/*
 * Pairs an image name with a user type for a signature payload.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class SignatureRequest(
    @Json(name = "imageName") val imageName: String,
    @Json(name = "userType") val userType: String
)

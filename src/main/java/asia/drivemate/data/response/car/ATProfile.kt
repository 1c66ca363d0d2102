/*
 * Moshi binds the keys userID and profilePicture, exposing the second as userImage.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class ATProfile(
    @Json(name = "userID")
    val userID: String,
    @Json(name = "profilePicture")
    val userImage: String
)

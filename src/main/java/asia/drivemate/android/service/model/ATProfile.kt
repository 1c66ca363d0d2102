/*
 * Gson model holding a user ID and the JSON profilePicture value as userImage.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class ATProfile(
        @SerializedName(value = "userID")
        val userID: String,
        @SerializedName(value = "profilePicture")
        val userImage: String
)

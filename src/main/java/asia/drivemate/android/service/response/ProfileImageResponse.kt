/*
 * Wraps the profile picture string that Gson reads from the JSON key profile_pic.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class ProfileImageResponse(
    @SerializedName("profile_pic")
    val profileImage: String
)

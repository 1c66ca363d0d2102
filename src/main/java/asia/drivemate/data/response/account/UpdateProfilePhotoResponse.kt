/*
 * Moshi reads the profile_pic key into profilePhotoUri, which also accepts a JSON null.
 */
package asia.drivemate.data.response.account

import com.squareup.moshi.Json

data class UpdateProfilePhotoResponse(
    @Json(name = "profile_pic")
    val profilePhotoUri: String?
)

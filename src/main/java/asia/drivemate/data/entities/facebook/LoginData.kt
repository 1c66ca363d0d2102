/*
 * Carries the result of a Facebook login; only email must be present, and the photo defaults to
 * null.
 */
package asia.drivemate.data.entities.facebook

data class LoginData(
    val facebookToken: String?,
    val facebookId: String?,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val facebookProfilePhotoUri: String? = null

)

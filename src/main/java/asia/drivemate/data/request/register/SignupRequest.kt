package asia.drivemate.data.request.register

import com.squareup.moshi.Json

/**
 * Body of authentication/sign-up for an individual; the profile photo goes out as imagePath.
 */
data class SignupRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "confirmPassword")
    val confirmPassword: String,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "countryCode")
    val countryCode: String?,
    @Json(name = "phoneNumber")
    val phoneNumber: String,
    @Json(name = "imagePath")
    val imagePath: String?,
    @Json(name = "termsAndCondition")
    val termsAndCondition: Boolean,
    @Json(name = "isCorporateUser")
    val isCorporateUser: Boolean,
)

package asia.drivemate.data.request.register

import com.squareup.moshi.Json

/**
 * Same endpoint as SignupRequest; a company signs up with its name instead of a first and last
 * name.
 */
data class SignupCoporateRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "confirmPassword")
    val confirmPassword: String,
    @Json(name = "companyName")
    val companyName: String,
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

package asia.drivemate.data.request.register

import com.squareup.moshi.Json

/**
 * Facebook sign-up: no password; the Facebook id and token go in the nested socialProvider.
 */
data class RegisterRequset(
    @Json(name = "email")
    val email: String,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "phoneNumber")
    val phoneNumber: String,
    @Json(name = "imagePath")
    val imagePath: String? = null,
    @Json(name = "countryCode")
    val countryCode: String? = null,
    @Json(name = "termsAndCondition")
    val termsAndCondition: Boolean,
    @Json(name = "isCorporateUser")
    val isCorporateUser: Boolean,
    @Json(name = "socialProvider")
    val socialProvider: SocialProviderRequest,
)

/*
 * Immutable Gson payload of a user's contact details, consent and account flags, plus a nested
 * SocialProviderRequest written as a JSON object under socialProvider.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

/**
 * Only imagePath and countryCode default to null; callers must supply every other field, both
 * booleans included.
 */
data class RegisterReqeuset(
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("imagePath")
    val imagePath: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("termsAndCondition")
    val termsAndCondition: Boolean,
    @SerializedName("isCorporateUser")
    val isCorporateUser: Boolean,
    @SerializedName("socialProvider")
    val socialProvider: SocialProviderRequest
)

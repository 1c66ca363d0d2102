package asia.drivemate.android.ui.register

import com.google.gson.annotations.SerializedName

/**
 * Body of authentication/sign-up for an individual; the uploaded photo goes out as imagePath.
 */
data class SignupRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("confirmPassword")
    val confirmPassword: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("imagePath")
    val imagePath: String,
    @SerializedName("termsAndCondition")
    val termsAndCondition: Boolean,
    @SerializedName("isCorporateUser")
    val isCorporateUser: Boolean
)

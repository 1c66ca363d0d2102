package asia.drivemate.android.ui.register

import com.google.gson.annotations.SerializedName

/**
 * Same endpoint as SignupRequest; the name typed in the first-name field is the company name.
 */
data class SignupCoporateRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("confirmPassword")
    val confirmPassword: String,
    @SerializedName("companyName")
    val companyName: String,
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

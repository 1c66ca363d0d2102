package asia.drivemate.android.ui.register

import com.google.gson.annotations.SerializedName

/**
 * Body of authentication/guest-user-sign-up: no password, an optional LINE id.
 */
data class SignupGuestRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("lineId")
    val lineId: String
)

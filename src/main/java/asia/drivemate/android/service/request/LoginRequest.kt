package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

/**
 * Password defaults to an empty string, so a request built from the email alone still sends a
 * password key.
 */
data class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String = ""
)

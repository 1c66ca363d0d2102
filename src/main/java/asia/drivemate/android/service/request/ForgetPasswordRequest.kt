/*
 * Request body carrying only an email address, under the key email.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class ForgetPasswordRequest(
    @SerializedName("email")
    val email: String
)

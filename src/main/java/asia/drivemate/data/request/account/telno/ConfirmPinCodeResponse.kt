/*
 * Moshi reads the single phoneNumberVerificationStatus field as a plain string.
 */
package asia.drivemate.data.request.account.telno

import com.squareup.moshi.Json

data class ConfirmPinCodeResponse(
    @Json(name = "phoneNumberVerificationStatus") val phoneNumberVerificationStatus: String
)

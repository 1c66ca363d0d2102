/*
 * Holds the phone PIN verification state, which Gson reads from JSON under each annotated key.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * Only the resend timer and the two attempt counters are var, so callers can change them after
 * parsing.
 */
data class PhoneVerificationResponse(
    @SerializedName("phoneNumberVerificationStatus")
    val phoneNumberVerificationStatus: String,
    @SerializedName("pinTimerInSeconds")
    val pinTimerInSeconds: Long,
    @SerializedName("resendTimerInSeconds")
    var resendTimerInSeconds: Long,
    @SerializedName("incorrectPinAttemptsLeft")
    var incorrectPinAttemptsLeft: Int,
    @SerializedName("resendPinAttemptsLeft")
    var resendPinAttemptsLeft: Int
)

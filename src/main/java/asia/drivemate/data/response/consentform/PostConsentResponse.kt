/*
 * Wraps the reply to a consent submission, pairing the saved consent record with the user's
 * account lock state.
 */
package asia.drivemate.data.response.consentform

import com.squareup.moshi.Json

data class PostConsentResponse(
    @Json(name = "userDisclaimerConsent") val userDisclaimerConsent: PostConsentFormData,
    @Json(name = "userAccountInfo") val userAccountInfo: UserAccountInfo
)

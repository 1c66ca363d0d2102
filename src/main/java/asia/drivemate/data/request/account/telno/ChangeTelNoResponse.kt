/*
 * Moshi reads the phone number verification status as a raw string.
 */
package asia.drivemate.data.request.account.telno

import com.squareup.moshi.Json

data class ChangeTelNoResponse(
    @Json(name = "phoneNumberVerificationStatus") val phoneNumberVerificationStatus: String
)

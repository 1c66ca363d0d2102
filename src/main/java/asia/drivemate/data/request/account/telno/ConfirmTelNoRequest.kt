/*
 * Moshi sends the confirmation code as a JSON number under pinCode.
 */
package asia.drivemate.data.request.account.telno

import com.squareup.moshi.Json

data class ConfirmTelNoRequest(
    @Json(name = "pinCode") val confirmationCode: Int
)

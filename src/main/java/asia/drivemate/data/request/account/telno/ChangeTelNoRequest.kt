/*
 * Moshi maps the new phone number to the JSON key phoneNumber.
 */
package asia.drivemate.data.request.account.telno

import com.squareup.moshi.Json

data class ChangeTelNoRequest(
    @Json(name = "phoneNumber") val telNo: String
)

/*
 * Request body sending a pin code as a JSON number.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class ConfirmPhoneRequest(
    @SerializedName("pinCode") val pinCode: Int
)

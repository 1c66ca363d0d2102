/*
 * Request body carrying one phone number under the key phoneNumber.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class PhoneNumberRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String
)

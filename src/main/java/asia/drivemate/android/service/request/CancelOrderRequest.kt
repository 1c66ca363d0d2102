/*
 * Request body that sends one cancellation reason under the key reason.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class CancelOrderRequest(
    @SerializedName("reason")
    val reason: String
)

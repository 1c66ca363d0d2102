/*
 * Single-field request body sending a payment mode under the paymentMode key.
 */
package asia.drivemate.data.request.order

import asia.drivemate.data.response.userInfo.PaymentMethod
import com.squareup.moshi.Json

data class PaymentWithCashRequest(
    @Json(name = "paymentMode")
    val paymentMode: PaymentMethod
)

/*
 * Moshi-mapped request body naming a booking, its version, a quotation and a payment mode, with an
 * optional card id.
 */
package asia.drivemate.data.request.order

import asia.drivemate.data.response.userInfo.PaymentMethod
import com.squareup.moshi.Json

data class GenerateInvoiceRequest(
    @Json(name = "bookingId")
    val bookingId: String,
    @Json(name = "bookingVersion")
    val bookingVersion: Int,
    @Json(name = "_quotationId")
    val _quotationId: String,
    @Json(name = "paymentMode")
    val paymentMode: PaymentMethod,
    @Json(name = "_cardId")
    val _cardId: String?
)

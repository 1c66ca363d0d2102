/*
 * Pairs a booking id and version with one ATPaymentReceipt, which is nested in the JSON under
 * paymentReceipt.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json

data class PaySlipATRequest (
        @Json(name = "bookingId")
        val bookingId: String,
        @Json(name = "bookingVersion")
        val bookingVersion: Int,
        @Json(name = "paymentReceipt")
        val paymentReceipt: ATPaymentReceipt
)

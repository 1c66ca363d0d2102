/*
 * Moshi reads the subscription terms from JSON: length in months, monthly and additional miles as
 * Doubles, the switch count, invoice and payment day numbers, and the price.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class BookingSubscription(
    @Json(name = "durationMonths") val durationMonths: Int,
    @Json(name = "milesPerMonth") val milesPerMonth: Double,
    @Json(name = "additionalMiles") val additionalMiles: Double,
    @Json(name = "switches") val switches: Int,
    @Json(name = "invoiceDay") val invoiceDay: Int,
    @Json(name = "paymentDay") val paymentDay: Int,
    @Json(name = "price") val price: Double,
)

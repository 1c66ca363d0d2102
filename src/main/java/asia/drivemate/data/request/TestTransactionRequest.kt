/*
 * Holds the booking, quotation, booking-user and card identifiers that Moshi maps to the listed
 * JSON keys.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Unlike the 3D Secure body, bookingVersion cannot be null and _bookingUserId is always sent.
 */
data class TestTransactionRequest(
    @Json(name="bookingId") val bookingId: String,
    @Json(name="bookingVersion") val bookingVersion: Int,
    @Json(name="_quotationId") val _quotationId: String,
    @Json(name="_bookingUserId") val bookingUserId: String,
    @Json(name="_cardId") val cardId: String
)

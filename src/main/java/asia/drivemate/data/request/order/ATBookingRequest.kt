/*
 * Moshi request body naming a booking and the version it targets.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class ATBookingRequest(
    @Json(name = "bookingId") val bookingID: String,
    @Json(name = "bookingVersion") val bookingVersion: Int
)

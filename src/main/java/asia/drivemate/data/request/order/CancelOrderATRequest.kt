/*
 * Body for cancelling a booking at a given version, with a reason string.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class CancelOrderATRequest(
    @Json(name = "bookingId") val bookingId: String,
    @Json(name = "bookingVersion") val version: Int,
    @Json(name = "reason") val reason: String
)

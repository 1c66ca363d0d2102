/*
 * Carries only a booking identifier read from the `bookingId` JSON key.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

data class PickupAssetResponse(
    @Json(name = "bookingId") val bookingId: String
)

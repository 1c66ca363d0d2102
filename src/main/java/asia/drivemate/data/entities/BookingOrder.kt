/*
 * Maps a booking's JSON into its id, rental terms, a version number and the documents recorded at
 * car pickup and return.
 */
package asia.drivemate.data.entities

import asia.drivemate.data.request.PickupAndReturnDocument
import asia.drivemate.data.request.order.Rent
import com.squareup.moshi.Json

/**
 * Either document list may be null; bookingId, rent and version are required.
 */
data class BookingOrder(
    @Json(name = "bookingId")
    val bookingId: String,
    @Json(name = "carPickupDocs")
    val carPickupDocs: List<PickupAndReturnDocument>?,
    @Json(name = "carReturnDocs")
    val carReturnDocs: List<PickupAndReturnDocument>?,
    @Json(name = "rent")
    val rent: Rent,
    @Json(name = "version")
    val version: Int
)

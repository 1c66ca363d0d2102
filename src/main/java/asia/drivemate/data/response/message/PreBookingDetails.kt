/*
 * Moshi model of booking details that nests the full Asset entity alongside owner and renter,
 * whereas MessagesBooking carries only the asset id.
 */
package asia.drivemate.data.response.message

import asia.drivemate.data.entities.Asset
import asia.drivemate.data.response.order.Owner
import asia.drivemate.data.response.order.Renter

import com.squareup.moshi.Json

/**
 * Underscore JSON keys map to assetId and assetOwnerId, but _memberId keeps its underscore, and no
 * field here is nullable.
 */
data class PreBookingDetails(
    @Json(name = "_assetId")
    val assetId: String,

    @Json(name = "bookingId")
    val bookingId: String,

    @Json(name = "_assetOwnerId")
    val assetOwnerId: String,

    @Json(name = "_memberId")
    val _memberId: String,

    @Json(name = "asset")
    val asset: Asset,

    @Json(name = "owner")
    val owner: Owner,

    @Json(name = "renter")
    val renter: Renter

)

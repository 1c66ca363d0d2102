/*
 * Moshi model for the booking summary attached to a message thread, binding each JSON key through
 * @Json to a Kotlin property, with nested owner, renter and payment objects.
 */
package asia.drivemate.data.response.message

import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.response.order.Owner
import asia.drivemate.data.response.order.Renter
import asia.drivemate.data.response.order.TripDetailPayment

import com.squareup.moshi.Json

/**
 * The JSON keys endDate and startDate land in returnAt and pickupAt, and paymentMode and renter
 * are var, so both can be replaced after parsing.
 */
data class MessagesBooking(
    @Json(name = "status")
    val status: OrderStatus?,

    @Json(name = "_assetOwnerId")
    val _assetOwnerId: String,

    @Json(name = "endDate")
    val returnAt: String?,

    @Json(name = "startDate")
    val pickupAt: String?,

    @Json(name = "bookingId")
    val bookingId: String,

    @Json(name = "owner")
    val owner: Owner,

    @Json(name = "paymentMode")
    var paymentMode: TripDetailPayment?,

    @Json(name = "_assetId")
    val _assetId: String,

    @Json(name = "renter")
    var renter: Renter
)

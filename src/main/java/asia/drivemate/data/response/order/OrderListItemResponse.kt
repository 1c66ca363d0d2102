/*
 * Holds the shorter summary of an order used in lists, bound to JSON by Moshi.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.entities.order.OrderCarEntity
import asia.drivemate.data.entities.order.OrderMemberEntity
import asia.drivemate.data.request.order.Rent
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Declared open so other classes can extend it. Here startDate and endDate parse straight into
 * LocalDateTime, which needs a matching adapter on the Moshi instance. The asset key fills car,
 * and paymentMode stays mutable.
 */
open class OrderListItemResponse(
    @Json(name = "bookingId") val bookingId: String,
    @Json(name = "renter") val renter: OrderMemberEntity?,
    @Json(name = "asset") val car: OrderCarEntity?,
    @Json(name = "startDate") val startDate: LocalDateTime?,
    @Json(name = "endDate") val endDate: LocalDateTime?,
    @Json(name = "rent") val rent: Rent?,
    @Json(name = "pickNDropsCount") val pickNDropsCount: Int?,
    @Json(name = "paymentMode") var paymentMode: TripDetailPayment?,
    @Json(name = "status") val status: OrderStatus
)

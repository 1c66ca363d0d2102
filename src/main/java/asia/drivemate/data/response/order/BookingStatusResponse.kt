/*
 * Moshi maps a booking's JSON "status" field onto an OrderStatus value.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.OrderStatus
import com.squareup.moshi.Json

data class BookingStatusResponse(
    @Json(name = "status") val status: OrderStatus,
)

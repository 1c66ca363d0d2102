/*
 * Order status body whose camelCase properties map to snake_case JSON keys; orderID and status may
 * be null.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class OrderStatusRequest(
    @Json(name = "id")
    val id: Int,
    @Json(name = "order_id")
    val orderID: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "is_pickup")
    val isPickUp: Boolean,
    @Json(name = "is_return")
    val isReturn: Boolean,
)

/*
 * Holds the order side of a smart match, mapping snake_case JSON keys to properties for Moshi.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.order.OrderMemberEntity
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * id is numeric while order_id is a display string, and pickup_at and return_at need a
 * LocalDateTime adapter registered with Moshi.
 */
data class SmartMatchOrderDetailResponse(
    @Json(name = "id") val orderId: Int,
    @Json(name = "order_id") val orderDisplayId: String,
    @Json(name = "pickup_at") val pickUpAt: LocalDateTime,
    @Json(name = "return_at") val returnAt: LocalDateTime,
    @Json(name = "total_amount") val totalAmount: Double,
    @Json(name = "member") val member: OrderMemberEntity,
    @Json(name = "pickup_address") val pickUpAddress: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
)

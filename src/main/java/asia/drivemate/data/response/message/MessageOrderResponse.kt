/*
 * Moshi reads an order into this class, nesting the car and member objects and mapping the
 * snake_case keys onto camelCase properties.
 */
package asia.drivemate.data.response.message

import asia.drivemate.data.entities.OrderStatus
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * orderId takes the numeric id key, while orderDisplayId takes the separate string order_id key.
 */
data class MessageOrderResponse(@Json(name = "id") val orderId: Int,
                                @Json(name = "order_id") val orderDisplayId: String,
                                @Json(name = "car") val car: MessageCarResponse,
                                @Json(name = "pickup_at") val pickUpAt: LocalDateTime,
                                @Json(name = "return_at") val returnAt: LocalDateTime,
                                @Json(name = "thumbnail") val thumbnailUri: String?,
                                @Json(name = "total_price_after_discount") val totalPriceAfterDiscount: Double,
                                @Json(name = "member") val owner: MessageMemberResponse,
                                @Json(name = "latitude") val latitude: Double,
                                @Json(name = "longitude") val longitude: Double,
                                @Json(name = "pickup_address") val pickUpAddress: String,
                                @Json(name = "status") val orderStatus: OrderStatus?)

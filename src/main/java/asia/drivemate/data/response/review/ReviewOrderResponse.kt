/*
 * Moshi binds a JSON order summary, with its car, customer, pickup time and return time, to one
 * immutable value that ReviewResponse nests under its order key.
 */
package asia.drivemate.data.response.review

import asia.drivemate.data.response.message.MessageCarResponse
import asia.drivemate.data.response.message.MessageMemberResponse
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Two identifiers stay separate: orderId reads the JSON id while orderDisplayId reads order_id,
 * and thumbnail alone may be null.
 */
data class ReviewOrderResponse(
    @Json(name = "id") val orderId: String,
    @Json(name = "order_id") val orderDisplayId: String,
    @Json(name = "car") val car: MessageCarResponse,
    @Json(name = "customer") val customer: MessageMemberResponse,
    @Json(name = "pickup_at") val pickUpAt: LocalDateTime,
    @Json(name = "return_at") val returnAt: LocalDateTime,
    @Json(name = "thumbnail") val thumbnail: String?
)

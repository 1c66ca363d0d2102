/*
 * Describes a smart-match record by its id and status, linking its order details and a car taken
 * from the message responses.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.SmartMatchStatus
import asia.drivemate.data.response.message.MessageCarResponse
import com.squareup.moshi.Json

data class SmartMatchDetailResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "order") val order: SmartMatchOrderDetailResponse,
    @Json(name = "car") val car: MessageCarResponse,
    @Json(name = "status") val status: SmartMatchStatus
)

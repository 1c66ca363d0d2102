/*
 * Moshi model for one conversation entry, holding its context id, its booking and an optional last
 * message.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

data class MessagesResponse(
    @Json(name = "lastMessage")
    val lastMessage: MessageItemResponse?,

    @Json(name = "contextId")
    val contextId: String,

    @Json(name = "booking")
    val booking: MessagesBooking
)

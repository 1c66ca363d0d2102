/*
 * Moshi parses a chat room into this class, gathering its participants, its messages, its context
 * id and its initiator, using the sibling message response types.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

data class MessageRoomResponse(@Json(name = "_id") val _id: String,
                               @Json(name = "memberParticipants") val memberParticipants: List<MessageMemberResponse>,
                               @Json(name = "adminParticipants") val adminParticipants: List<MessageAdminResponse>,
                               @Json(name = "contextId") val contextId: String,
                               @Json(name = "messages") val messages: List<MessageItemResponse>,
                               @Json(name = "initiator") val initiator: String,
                               @Json(name = "__v") val __v: String,)

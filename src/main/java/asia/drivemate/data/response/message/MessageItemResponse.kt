/*
 * Moshi-mapped single chat message, holding its sender id and type, its content and content type,
 * its status and its send time.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

/**
 * sentTime is the only nullable field; every other key is declared non-null.
 */
data class MessageItemResponse(
    @Json(name = "_id")
    val _id: String,
    @Json(name = "_senderId")
    val _senderId: String,
    @Json(name = "content")
    val content: String,
    @Json(name = "contentType")
    val contentType: String,
    @Json(name = "sentTime")
    val sentTime: String?,
    @Json(name = "status")
    val status: String,
    @Json(name = "senderType")
    val senderType: String
)

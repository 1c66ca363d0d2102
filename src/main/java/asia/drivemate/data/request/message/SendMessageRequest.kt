package asia.drivemate.data.request.message

import com.squareup.moshi.Json

/**
 * The text goes out under "content", the key a sent message comes back with.
 */
data class SendMessageRequest(
    @Json(name = "content")
    val content: String,
)

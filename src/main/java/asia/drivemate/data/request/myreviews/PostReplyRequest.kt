/*
 * Moshi body holding an owner's reply text, sent under key "ownerReply".
 */
package asia.drivemate.data.request.myreviews

import com.squareup.moshi.Json

data class PostReplyRequest(
    @Json(name = "ownerReply")
    val ownerReply: String,
)

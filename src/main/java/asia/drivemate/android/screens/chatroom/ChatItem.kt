/*
 * Holds one chat message with its profile details, time, row side and content kind, for
 * ChatController to render.
 */
package asia.drivemate.android.screens.chatroom

import org.threeten.bp.LocalDateTime

open class ChatItem(
    val id: String,
    val message: String,
    val profilePhoto: String,
    val profileName: String,
    val profileId: String,
    val dateTime: LocalDateTime,
    val type: ChatItemType,
    val contentType: MessageContentType
)

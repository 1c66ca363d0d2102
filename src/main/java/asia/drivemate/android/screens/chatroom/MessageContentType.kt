/*
 * Kinds of message content; the name Text matches the string ChatItemSenderModel checks.
 */
package asia.drivemate.android.screens.chatroom

enum class MessageContentType {
    Text,
    Image
}

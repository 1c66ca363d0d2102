/*
 * Labels a chat row as either a sender or a receiver item.
 */
package asia.drivemate.android.screens.chatroom

enum class ChatItemType {
    SENDER,
    RECEIVER
}

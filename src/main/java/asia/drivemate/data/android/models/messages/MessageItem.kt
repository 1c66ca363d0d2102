/*
 * Models one chat message with its id, its text, its sender and its display time. It builds one
 * from a message response.
 */
package asia.drivemate.data.android.models.messages

import asia.drivemate.data.response.message.MessageItemResponse
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class MessageItem @ParcelConstructor constructor(val messageId: String,
                                                      val content: String,
                                                      val sender: MessageMember,
                                                      val displayTime: String){
      companion object {
            fun fromMessageItemResponse(messageItemResponse: MessageItemResponse): MessageItem {
                  // Only the sender id is known here, so the first name, last name and picture are
                  // set to empty strings, and a null sentTime becomes "".
                  return MessageItem(messageItemResponse._id,
                              content = messageItemResponse.content,
                              sender = MessageMember(messageItemResponse._senderId, "", "", ""),

                              displayTime = messageItemResponse.sentTime ?: ""

                      )
            }

      }

}

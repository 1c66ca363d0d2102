/*
 * Builds the MessageRoom shown in a message list from a room response and carries it as a Parceler
 * bean.
 */
package asia.drivemate.data.android.models.messages

import asia.drivemate.data.response.message.MessageRoomResponse
import asia.drivemate.data.response.myreviews.Renter
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class MessageRoom @ParcelConstructor constructor(val messageRoomId: String,
                                                      val oppositeMember: MessageMember,
                                                      val latestMessage: String,
                                                      val displayTime: String,
                                                      val car: MessageCar) {
    companion object {
        fun fromMessageRoomResponse(response: MessageRoomResponse): MessageRoom {
            val messageRoomId = response._id
            // The first entry of messages is treated as the latest. An empty list makes this
            // indexing throw, and a null sent time becomes an empty string.
            val displayTime = response.messages[0].sentTime ?: ""
            // The opposite member and car are built from fixed empty values, not from the
            // response.
            val oppositeMember = MessageMember.fromMessageMemberResponse(Renter("", "","","","",""))
            val latestMessage = response.messages[0].content
            val car = MessageCar("", "", "", 0)
            return MessageRoom(messageRoomId, oppositeMember, latestMessage, displayTime, car)
        }
    }
}

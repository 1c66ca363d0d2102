package asia.drivemate.android.screens.chatlist

import android.content.Context
import asia.drivemate.android.screens.chatroom.ChatRoomActivity
import asia.drivemate.android.ui.loadmore.LoaderModel_
import asia.drivemate.android.utils.DateTimeUtils
import com.airbnb.epoxy.EpoxyController
import org.jetbrains.anko.startActivity

/**
 * One row per chat room, plus a trailing loader row while more pages are expected. Tapping a row
 * opens its chat room.
 */
class MessagesController(val context: Context) : EpoxyController() {

    var loadingMore = false
        set(value) {
            field = value
            requestModelBuild()
        }

    private var messages = listOf<MessagesViewModel.MessageRoom>()

    fun setMessages(messages: List<MessagesViewModel.MessageRoom>) {
        this.messages = messages
        requestModelBuild()
    }

    override fun buildModels() {
        messages.forEach { room ->
            ChatRoomItemModel_()
                .id(room.roomId)
                .photo(room.photo)
                .orderOwner(room.orderOwner)
                .message(room.message)
                .messageType(room.messageType)
                // dateTime is already device-local time, so no offset is added again.
                .time(DateTimeUtils.formatWithoutOffset(room.dateTime))
                .orderId(room.orderDisplayId)
                .orderStatus(room.orderStatus)
                .paymentMode(room.paymentMode)
                .hasUnreadNotification(room.hasUnReadMessage)
                .onClick {
                    context.startActivity<ChatRoomActivity>(ChatRoomActivity.EXTRA_ROOM_ID to room.roomId)
                }
                .addTo(this)
        }

        LoaderModel_()
            .id("loading")
            .addIf(loadingMore, this)
    }
}

/*
 * Defines the MVP pair for the chat room: the presenter is given a room ID, pages through
 * messages, sends text, loads order detail and handles the location tap. Results return through
 * View callbacks such as order number, status, trip ID and the message list.
 */
package asia.drivemate.android.screens.chatroom

import asia.drivemate.android.service.model.OrderStatus
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.fragment.transaction.BaseTransactionMvpView

class ChatRoomContract {
    interface View : BaseTransactionMvpView {
        fun showMessageBox()
        fun hideMessageBox()
        fun onSendMessageSuccess()
        /**
         * Items are untyped, and isNextItemAvailable tells the view whether another page can be
         * requested.
         */
        fun setMessages(messages: List<Any>?, isNextItemAvailable: Boolean)
        fun clearMessage()
        fun loadMessageError(e: Throwable)
        fun showLocation(latitude: Double, longitude : Double)
        fun setOrderNumber(orderNumber : String)
        fun setOrderStatus(orderStatus: OrderStatus)
        fun setTripId(tripId : Int)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun setRoomID(roomID : Int)
        fun loadMessage(page: Int, pageSize : Int)
        fun sendMessage(message : String)
        fun loadOrderDetail(roomId : Int)
        fun openLocationClicked()
    }
}

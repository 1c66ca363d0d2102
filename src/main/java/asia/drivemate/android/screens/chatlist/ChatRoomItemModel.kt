/*
 * An Epoxy model and view holder for one chat-list row. A controller sets the attributes through
 * the generated ChatRoomItemModel_ builder. bind copies them into the holder, which looks up its
 * views once in bindView and then fills them through small setters. bindView must run before any
 * setter, because every view field is lateinit.
 */
package asia.drivemate.android.screens.chatlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.data.entities.OrderStatus
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One chat room row: the other member's photo and name, the booking number and status, the last
 * message and its time, and a mark for unread rooms. The attributes are nullable because the generated reset()
 * clears them to null.
 */
@EpoxyModelClass(layout = R.layout.item_message)
abstract class ChatRoomItemModel : EpoxyModelWithHolder<ChatRoomItemModel.Holder>() {
    @EpoxyAttribute
    var photo: String? = null

    @EpoxyAttribute
    var message: String? = null

    @EpoxyAttribute
    var messageType: String? = null

    @EpoxyAttribute
    var time: String? = null

    @EpoxyAttribute
    var orderId: String? = null

    @EpoxyAttribute
    var orderOwner: String? = null

    @EpoxyAttribute
    var paymentMode: String? = null

    @EpoxyAttribute
    var orderStatus: OrderStatus? = null

    @EpoxyAttribute
    var hasUnreadNotification: Boolean = false

    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    /**
     * Null strings become "" because the holder's setters take non-null text. messageType and
     * orderStatus stay nullable because setMessage and setStatus handle null themselves: a null
     * type shows the photo text, and a null status shows the generic label.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setPhoto(photo ?: "")
        holder.setName(orderOwner ?: "")
        holder.setMessage(message ?: "", messageType)
        holder.setTime(time ?: "")
        holder.setOrderId(orderId ?: "")
        holder.setStatus(orderStatus, paymentMode)
        holder.setUnread(hasUnreadNotification)
        // Set on every bind so a recycled row calls the current model's callback.
        holder.rootView.setOnClickListener { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        /**
         * rootView is public because bind sets the row's click listener on it. The other views
         * stay private and are reached only through the setters.
         */
        lateinit var rootView: View
        private lateinit var ivPhoto: SimpleDraweeView
        private lateinit var tvName: TextView
        private lateinit var tvOrderId: TextView
        private lateinit var tvMessage: TextView
        private lateinit var tvStatus: TextView
        private lateinit var tvTime: TextView
        private lateinit var ivUnread: ImageView

        /**
         * Epoxy calls this when a holder is created for a view. Calling a setter before this
         * throws UninitializedPropertyAccessException.
         */
        override fun bindView(itemView: View) {
            rootView = itemView.findViewById(R.id.rootView)
            ivPhoto = itemView.findViewById(R.id.ciAvatar)
            tvName = itemView.findViewById(R.id.tvOrderOwner)
            tvOrderId = itemView.findViewById(R.id.tvOrderId)
            tvMessage = itemView.findViewById(R.id.tvMessage)
            tvStatus = itemView.findViewById(R.id.tvStatus)
            tvTime = itemView.findViewById(R.id.tvTime)
            ivUnread = itemView.findViewById(R.id.ivUnread)
        }

        fun setPhoto(url: String) {
            // SimpleDraweeView loads the image from the url string itself.
            ivPhoto.setImageURI(url)
        }

        fun setName(name: String) {
            tvName.text = name
        }

        /**
         * Only "Text" messages show their content; any other type holds a photo URL, so the row
         * says a photo was sent instead.
         */
        fun setMessage(message: String, messageType: String?) {
            tvMessage.text = if (messageType == "Text") message else tvMessage.context.getString(R.string.photos)
        }

        fun setTime(time: String) {
            tvTime.text = time
        }

        fun setOrderId(orderId: String) {
            tvOrderId.text = orderId
        }

        /**
         * The same status labels as the order list, where paymentMode only matters for a pending
         * payment.
         */
        fun setStatus(status: OrderStatus?, paymentMode: String?) {
            // Used as an expression over a nullable enum, this when must cover every constant and
            // null. Adding an OrderStatus constant therefore stops compilation until it gets a
            // label.
            val statusId = when (status) {
                OrderStatus.Incomplete -> R.string.booking_Incomplete
                OrderStatus.PendingConfirmation -> R.string.booking_pendingConfirmation
                // SwitchRequired shows the same text as Declined.
                OrderStatus.SwitchRequired, OrderStatus.Declined -> R.string.booking_Declined
                OrderStatus.CancellationRequired -> R.string.booking_CancellationRequired
                OrderStatus.ConfirmedByOwner -> R.string.booking_ConfirmByOwner
                OrderStatus.DeclinedBySystem -> R.string.booking_DeclinedBySystem
                // Only this status looks at the payment mode: "CreditCard" picks the credit-card
                // wording, and any other mode, or null, gets the plain pending-payment text.
                OrderStatus.PendingPayment -> if (paymentMode == "CreditCard")
                    R.string.booking_PendingPayment_CreditCard
                else
                    R.string.booking_PendingPayment
                OrderStatus.PaymentVerificationPending -> R.string.booking_PaymentVerificationPending
                OrderStatus.PaymentPerformed -> R.string.booking_PaymentPerformed
                OrderStatus.PaymentFailed -> R.string.booking_PaymentFailed
                OrderStatus.Confirmed -> R.string.booking_Confirmed
                OrderStatus.Canceled -> R.string.booking_Cancled
                OrderStatus.PickedUp -> R.string.booking_PickedUp
                OrderStatus.DroppedOff -> R.string.booking_DroppedOff
                OrderStatus.IntermediatePickedUp -> R.string.booking_InterminatePickedUp
                OrderStatus.IntermediateDroppedOff -> R.string.booking_InterminateDroppedOff
                OrderStatus.ReturnPickedUp -> R.string.booking_ReturnPickedUp
                OrderStatus.ReturnDroppedOff -> R.string.booking_ReturnDroppedOff
                OrderStatus.Completed -> R.string.booking_Completed
                // UNKNOWN and a missing status both fall back to the generic booking_status
                // string.
                OrderStatus.UNKNOWN, null -> R.string.booking_status
            }
            tvStatus.setText(statusId)
        }

        fun setUnread(hasUnread: Boolean) {
            // GONE rather than INVISIBLE, so the mark takes no layout space on rows that are read.
            ivUnread.visibility = if (hasUnread) View.VISIBLE else View.GONE
        }
    }
}

/*
 * Turns the loaded orders into Epoxy rows. Each buildModels pass maps every order to an
 * OrderModel_ with a localized status, a title whose year is in a smaller size, a thumbnail, a
 * date range and a click that opens the detail screen, then appends a loader row while more pages
 * are expected. Callers push data through setOrder and loadingMore; each setter stores its value
 * and requests a rebuild, so the next build uses the latest list and flag together.
 */
package asia.drivemate.android.screens.orderlist

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan

import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity
import asia.drivemate.android.ui.loadmore.LoaderModel_
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.data.entities.OrderStatus

import com.airbnb.epoxy.EpoxyController

import org.jetbrains.anko.startActivity

class OrderController(val context: Context) : EpoxyController() {

    /**
     * Drives only the trailing loader row; setting it, even to the same value, requests a rebuild.
     */
    var loadingMore = false
        set(value) {
            field = value
            requestModelBuild()
        }

    private var orders = listOf<OrderListViewModel.Order>()

    /**
     * Replaces the whole list instead of appending, so callers must pass every order loaded so far
     * or earlier rows vanish.
     */
    fun setOrder(orders: List<OrderListViewModel.Order>) {
        this.orders = orders
        requestModelBuild()
    }


    override fun buildModels() {

        // The `when` below names every OrderStatus value, so it compiles only while each value has
        // a string; SwitchRequired and Declined share the declined text, and UNKNOWN falls back to
        // the generic status label.
        orders.forEach { order ->
            val orderStatus_id = when (order.orderStatus) {
                OrderStatus.Incomplete -> R.string.booking_Incomplete
                OrderStatus.PendingConfirmation -> R.string.booking_pendingConfirmation
                OrderStatus.SwitchRequired, OrderStatus.Declined -> R.string.booking_Declined
                OrderStatus.CancellationRequired -> R.string.booking_CancellationRequired
                OrderStatus.ConfirmedByOwner -> R.string.booking_ConfirmByOwner
                OrderStatus.DeclinedBySystem -> R.string.booking_DeclinedBySystem
                // Only a payment mode exactly equal to "CreditCard" gets the card-specific pending
                // text; any other value gets the general one.
                OrderStatus.PendingPayment -> if (order.paymentMode == "CreditCard")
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
                OrderStatus.UNKNOWN -> R.string.booking_status
            }

            var orderStatusStr = context.getString(orderStatus_id)

            // The span covers the text from the first match of the model year to the end. For
            // example, "Toyota Camry 2019" gives indexOf 13 and length 17, so only "2019" is drawn
            // at 14dp.
            val title = order.make + " " + order.model + " " + order.modelYear
            val spannableTitle = SpannableString(title)

            spannableTitle.setSpan(
                AbsoluteSizeSpan(context.pixelFromDp(14f).toInt()),
                title.indexOf(order.modelYear),
                title.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The photo with the lowest display order becomes the thumbnail
            val photos = order.photos
            // The guard keeps the `[0]` lookup from throwing on an empty list; an order without
            // photos keeps its existing thumbnailUri.
            if (photos.isNotEmpty()) {
                photos.sortedBy { it.order }[0].let {
                    // This writes back into the order item itself, and the model reads the value a
                    // few lines later. A photo with no large image path gives an empty URL.
                    order.thumbnailUri = it.imagePaths?.large ?: ""
                }
            }

            val orderModel = OrderModel_()
                .id(order.orderId)
                .imageUrl(order.thumbnailUri)
                .status(order.orderStatus)
                .isConfirm(order.mIsConfirm)
                .orderNumber("${order.orderDisplayId} - $orderStatusStr")
                .name(spannableTitle)
                .onClick {
                    // The detail screen gets the order id and chat room id under these extra keys,
                    // read when the row is tapped.
                    context.startActivity<OrderDetailActivity>(
                        "EXTRA_ORDER_ID" to order.orderId,
                        "EXTRA_ROOM_ID" to order.roomId
                    )
                }
            // A one-leg airport transfer has no separate return, so only the pickup date is shown.
            // Every other order shows "pickup  -  return", with two spaces on each side of the
            // dash.
            if (order.rentalCategory == "AirportTransfer" && order.pickNDropCounts == 1) {
                orderModel.tripRange(
                    DateTimeUtils.format(context, order.pickUpDate)
                )
            } else {
                orderModel.tripRange(
                    "${DateTimeUtils.format(context, order.pickUpDate)}  -  ${
                        DateTimeUtils.format(
                            context,
                            order.returnDate
                        )
                    }"
                )
            }
            orderModel.addTo(this)
        }


        // The loader has a fixed id and is added after every order row, so the spinner sits at the
        // bottom only while loadingMore is true.
        LoaderModel_()
            .id("loading")
            .addIf(loadingMore, this)
    }
}

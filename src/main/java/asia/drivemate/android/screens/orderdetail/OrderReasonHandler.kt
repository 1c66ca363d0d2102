/*
 * Acts on the reason from the cancel dialog and chooses the request from the fragment's order
 * status at call time. The six listed statuses decline the order, and every other status cancels
 * it, including a null order.
 */
package asia.drivemate.android.screens.orderdetail

import asia.drivemate.data.entities.OrderStatus

class OrderReasonHandler(private val fragment: OrderDetailFragment) : (String) -> Unit {

  override fun invoke(reason: String) {
    when (fragment.responseOrder?.status) {
      OrderStatus.Incomplete,
      OrderStatus.PendingConfirmation,
      OrderStatus.ConfirmedByOwner,
      OrderStatus.PendingPayment,
      OrderStatus.PaymentVerificationPending,
      OrderStatus.PaymentFailed -> {
        fragment.viewModel.declineOrder(reason)
      }
      else -> {
        fragment.viewModel.cancelOrder(reason)
      }
    }
  }

}

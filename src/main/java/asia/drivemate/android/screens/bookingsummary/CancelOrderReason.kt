/*
 * Callback that passes the chosen cancellation reason straight to the view model's cancelOrder.
 */
package asia.drivemate.android.screens.bookingsummary

private class CancelOrderReason(
    private val activity: BookingSummaryActivity
) : (String) -> Unit {
    override fun invoke(reason: String) {
        activity.viewModel.cancelOrder(reason)
    }

}

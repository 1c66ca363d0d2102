package asia.drivemate.android.screens.payment

/**
 * Declines the order with the given reason. It uses the airport-transfer decline call when the
 * activity's view model is flagged as an airport transfer.
 */
internal class DeclineReasonHandler(private val activity: asia.drivemate.android.screens.payment.PaymentActivity) :
    (String) -> Unit {
    override fun invoke(reason: String) {
        if (activity.viewModel.isAirportTransfer){
            activity.viewModel.declineOrderAT(reason)
        }else{
            activity.viewModel.declineOrder(reason)
        }
    }
}

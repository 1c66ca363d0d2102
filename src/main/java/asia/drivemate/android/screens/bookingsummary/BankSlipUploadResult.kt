/*
 * Completion callback for a bank slip step: a null throwable starts the upload, and a non-null one
 * is logged and published as an error status.
 */
package asia.drivemate.android.screens.bookingsummary

private class BankSlipUploadResult(
    private val viewModel: BookingSummaryViewModel,
    private val orderId: String,
    private val name: String
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            // Only the exact category "AirportTransfer" takes this path; a null trip goes to
            // uploadBankSlip, whose arguments come in the opposite order.
            if (viewModel.getCurrentValue().viewDataBundle.trip?.rentalCategory == "AirportTransfer")
                viewModel.uploadATBankSlip(orderId, name)
            else viewModel.uploadBankSlip(name, orderId)
        } else {
            throwable.printStackTrace()
            viewModel.mutableStatus.value =
                BookingSummaryViewModel.Status.Error(
                    throwable,
                    viewModel.getCurrentValue().viewDataBundle
                )

        }
    }

}

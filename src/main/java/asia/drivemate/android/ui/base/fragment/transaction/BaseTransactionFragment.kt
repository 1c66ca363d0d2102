/*
 * Forwards each pricing call of the transaction view contract, with the same arguments, to a
 * TransactionView that the subclass provides. The trip detail methods of that contract (location,
 * dates, car name, owner and thumbnail) are not implemented here, so concrete subclasses must
 * supply them.
 */
package asia.drivemate.android.ui.base.fragment.transaction

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment
import asia.drivemate.android.ui.views.TransactionView

abstract class BaseTransactionFragment<V : BaseTransactionMvpView, T : BaseMvpPresenter<in V>> : BaseMvpFragment<V, T>(), BaseTransactionMvpView {

    /**
     * Read on every forwarded call, so it must return a ready view whenever the presenter may call
     * these setters.
     */
    protected abstract val transactionV: TransactionView

    override fun setInsurance(insurancePerDay: Double, totalDays: Int, totalAmount: Double) {
        transactionV.setInsurance(insurancePerDay, totalDays, totalAmount)
    }

    override fun setServiceFee(fee: Double) {
        transactionV.setServiceFee(fee)
    }

    override fun setTripTotal(totalAmount: Double) {
        transactionV.setTripTotal(totalAmount)
    }

    override fun clearTransaction() {
        transactionV.clearTransaction()
    }

    override fun setTripPrice(pricePerDay: Double, totalDays: Int, totalPrice: Double) {
        transactionV.setTripPrice(pricePerDay, totalDays, totalPrice)
    }

    override fun setDiscount(percent: Double, amount: Double) {
        transactionV.setDiscount(percent, amount)
    }

    override fun setPromotionDiscount(amount: Double) {
        transactionV.setPromotionDiscount(amount)
    }

    /**
     * The only setter whose target has a different name: it calls setDeposit.
     */
    override fun setDepositAmount(amount: Double) {
        transactionV.setDeposit(amount)
    }

    override fun setVat(amount: Double) {
        transactionV.setVat(amount)
    }

    override fun setDeliveryFee(amount: Double) {
        transactionV.setDeliveryFee(amount)
    }
}

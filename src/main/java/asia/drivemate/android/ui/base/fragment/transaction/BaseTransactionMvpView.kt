/*
 * Declares what a transaction screen's view must show: trip details (location, pick-up and return
 * dates, car, owner and thumbnail), pricing rows from trip price to delivery fee, and a call that
 * clears them.
 */
package asia.drivemate.android.ui.base.fragment.transaction

import asia.drivemate.android.ui.base.activity.BaseMvpView

import org.joda.time.LocalDateTime

interface BaseTransactionMvpView : BaseMvpView {
    fun setLocationText(name: String)
    fun setPickUpDateText(date: LocalDateTime)
    fun setReturnDateText(date: LocalDateTime)
    fun setCarNameText(brand: String, model: String, year: String)
    fun setOwnerText(name: String, lastName: String)
    fun showCarThumbnail(url: String)

    /**
     * Amounts arrive already computed, with the per-day value, the day count and the total passed
     * separately.
     */
    fun setInsurance(insurancePerDay: Double, totalDays: Int, totalAmount: Double)
    fun setServiceFee(fee: Double)
    fun setTripTotal(totalAmount: Double)

    fun setTripPrice(pricePerDay: Double, totalDays: Int, totalPrice: Double)
    fun setDiscount(percent: Double, amount: Double)
    fun setPromotionDiscount(amount: Double)
    fun setDepositAmount(amount: Double)
    fun setVat(amount: Double)
    fun setDeliveryFee(amount: Double)
    fun clearTransaction()
}

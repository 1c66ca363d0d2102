package asia.drivemate.android.screens.payment

import android.widget.ImageView

/**
 * Sets the promo-code expand icon's rotation to 180 times the fraction, e.g. 0.25 gives 45
 * degrees. The animating flag is ignored.
 */
internal class PromoCodeIconRotation1(private val activity: asia.drivemate.android.screens.payment.PaymentActivity) :
    (Float, Boolean) -> Unit {
    override fun invoke(rotateFaction: Float, animating: Boolean) {
        activity.findViewById<ImageView>(asia.drivemate.android.R.id.ivPromoCodeExpendIcon)
            .rotation =
            180 * rotateFaction
    }
}

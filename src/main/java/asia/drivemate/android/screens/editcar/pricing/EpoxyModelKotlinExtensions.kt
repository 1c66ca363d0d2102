/*
 * Adds a discount-price row, set up by the builder lambda, to an Epoxy controller.
 */
package asia.drivemate.android.screens.editcar.pricing

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.discountPrice(modelInitializer: DiscountPriceModelBuilder.() -> Unit) {
    DiscountPriceModel_().apply(modelInitializer).addTo(this)
}

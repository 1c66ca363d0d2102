/*
 * Shows discount rows in an Epoxy list. Calling set stores the list and requests a rebuild, and
 * buildModels then makes one row per item.
 */
package asia.drivemate.android.screens.editcar.pricing

import com.airbnb.epoxy.EpoxyController

class CarPriceController : EpoxyController() {

    private var items: List<CarDiscountItem> = listOf()

    fun set(items: List<CarDiscountItem>) {
        this.items = items
        requestModelBuild()
    }

    override fun buildModels() {

        items.forEach { item ->

            DiscountPriceModel_()
                .id(item.rangeDays)
                .rangeDays(item.rangeDays)
                .pricePerDay(item.subtitle)
                .addTo(this)
        }

    }
}

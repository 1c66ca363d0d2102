/*
 * Adds an `order { }` builder to Epoxy controllers that creates an OrderModel_, applies the
 * caller's settings and adds it to the controller.
 */
package asia.drivemate.android.screens.orderlist

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.order(modelInitializer: OrderModelBuilder.() -> Unit) {
    val model = OrderModel_()
    model.modelInitializer()
    model.addTo(this)
}

/*
 * Lets a controller add a car row configured by an initializer block.
 */
package asia.drivemate.android.screens.mycars

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.car(modelInitializer: CarModelBuilder.() -> Unit) {
    CarModel_().apply(modelInitializer).addTo(this)
}

/*
 * Adds a DSL helper that builds and adds CarPhotoModel_ to a controller.
 */
package asia.drivemate.android.screens.editcar.photos

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.carPhoto(modelInitializer: CarPhotoModelBuilder.() -> Unit) {
    CarPhotoModel_().apply(modelInitializer).addTo(this)
}

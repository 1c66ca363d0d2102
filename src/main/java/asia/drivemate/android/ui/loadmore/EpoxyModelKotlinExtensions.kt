package asia.drivemate.android.ui.loadmore

import com.airbnb.epoxy.EpoxyController

/** Builds a loader model with [modelInitializer] and adds it to this controller. */
inline fun EpoxyController.loader(modelInitializer: LoaderModelBuilder.() -> Unit) {
    // The initializer runs before the model is added to the controller.
    LoaderModel_().apply(modelInitializer)
            .addTo(this)
}

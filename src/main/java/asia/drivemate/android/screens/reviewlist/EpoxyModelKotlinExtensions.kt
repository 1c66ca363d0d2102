/*
 * Adds a builder-style helper that configures a ReviewModel_ and adds it to an Epoxy controller.
 */
package asia.drivemate.android.screens.reviewlist

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.review(modelInitializer: ReviewModelBuilder.() -> Unit) {
    ReviewModel_().apply { modelInitializer() }.addTo(this)
}

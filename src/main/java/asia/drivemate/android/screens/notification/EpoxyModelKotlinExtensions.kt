/*
 * Adds DSL-style helpers that let an EpoxyController configure either notification row model
 * inside a lambda and register it with itself.
 */
package asia.drivemate.android.screens.notification

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.normalNotificationItem(
    modelInitializer: NormalNotificationItemModelBuilder.() -> Unit
) {
    NormalNotificationItemModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.smartMatchNotificationItem(
    modelInitializer: SmartMatchNotificationItemModelBuilder.() -> Unit
) {
    SmartMatchNotificationItemModel_().apply(modelInitializer).addTo(this)
}

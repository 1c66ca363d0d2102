/*
 * Creates a RuleModel_, runs the given builder block on it, then adds it to the controller.
 */
package asia.drivemate.android.screens.editcar.beforelisting

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.rule(modelInitializer: RuleModelBuilder.() -> Unit) {
    RuleModel_().apply { modelInitializer() }.addTo(this)
}

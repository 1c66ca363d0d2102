/*
 * Lets an EpoxyController build, configure and add a LanguageItemModel_ through a single lambda.
 */
package asia.drivemate.android.screens.account.settings

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.languageItem(modelInitializer: LanguageItemModelBuilder.() -> Unit) {
    LanguageItemModel_().apply { modelInitializer() }.addTo(this)
}

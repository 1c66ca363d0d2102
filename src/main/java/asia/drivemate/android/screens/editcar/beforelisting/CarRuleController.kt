/*
 * Turns a list of RuleItem into one Epoxy rule model each. set swaps the list and asks for a
 * rebuild, and each rule's text doubles as its id.
 */
package asia.drivemate.android.screens.editcar.beforelisting

import com.airbnb.epoxy.EpoxyController

class CarRuleController : EpoxyController() {

    private var items: List<RuleItem> = emptyList()

    fun set(items: List<RuleItem>) {
        this.items = items
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEach { item ->
            rule {
                id(item.rule)
                rule(item.rule)
            }
        }
    }

}

/*
 * Turns a list of LanguageItem values into Epoxy row models. set(items) replaces the list and
 * triggers a rebuild, while set(listener) only stores the click callback.
 */
package asia.drivemate.android.screens.account.settings

import com.airbnb.epoxy.EpoxyController

class LanguageController : EpoxyController() {
    private var items: List<LanguageItem> = emptyList()
    private var itemClickListener: ((code: String, name: String) -> Unit)? = null

    fun set(items: MutableList<LanguageItem>) {
        this.items = items
        requestModelBuild()
    }

    fun set(listener: (code: String, name: String) -> Unit) {
        itemClickListener = listener
    }

    override fun buildModels() {
        items.forEach {
            languageItem {
                // The language code is the id Epoxy uses to match rows across rebuilds.
                id(it.code)
                flag(it.flagResourceId)
                name(it.name)
                selected(it.isSelected)
                // The listener is read at click time, so one stored after the build still applies.
                onClick { itemClickListener?.invoke(it.code, it.name) }
            }
        }
    }
}

/*
 * Turns a list of CarInfoItem values into Epoxy grid rows, choosing a row model by each item's
 * runtime type. Selectable, selectable title and color items take four span cells, while selector
 * items, section titles and any other item fill the whole row. set(items) stores the list and
 * requests a rebuild. The other set overloads and setSelectableItemListener only store callbacks,
 * which are looked up when a row is clicked, so registering them after the items still takes
 * effect.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.android.utils.UserInfo

import com.airbnb.epoxy.EpoxyController

class CarInfoDetailController : EpoxyController() {
    private var items = listOf<CarInfoItem>()
    private var clickListener: ((code: String) -> Unit)? = null
    private var clickItemListener: (() -> Unit)? = null
    private var clickSelectableItemListener: ((value: CarInfoItem) -> Unit)? = null
    private var textListener: ((String, String) -> Unit)? = null

    fun set(items: List<CarInfoItem>) {
        this.items = items
        requestModelBuild()
    }

    /**
     * Kotlin picks among the set overloads by the listener's parameter count and types; this one
     * takes two strings.
     */
    fun set(listener: (String, String) -> Unit) {
        textListener = listener
    }

    fun set(listener: (code: String) -> Unit) {
        clickListener = listener
    }

    fun set(listener: () -> Unit) {
        clickItemListener = listener
    }

    fun setSelectableItemListener(listener: (value: CarInfoItem) -> Unit) {
        clickSelectableItemListener = listener
    }

    /**
     * Cases are tested in order and the first match wins, so an item matching several of these
     * types goes to the earliest branch. Unmatched items fall through to a plain title row.
     */
    override fun buildModels() {
        items.forEach {
            when (it) {
                is CarInfoSelectableItem -> {
                    it.code
                    CarInfoSelectableModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .icon(UserInfo.baseFiltersURL + it.icon)
                        .onClick {
                            // Passes the whole item rather than its code, so the listener can read
                            // selected and the other fields.
                            clickSelectableItemListener?.invoke(it)
                        }
                        .selected(it.selected)
                        .spanSizeOverride { _, _, _ -> 4 }
                        .addTo(this)
                }
                is CarInfoSelectableTitleItem -> {
                    it.code
                    CarInfoSelectableTitleModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .icon(UserInfo.baseFiltersURL + it.additionalInfo)
                        .onClick {
                            clickSelectableItemListener?.invoke(it)
                        }
                        .selected(it.selected)
                        .spanSizeOverride { _, _, _ -> 4 }
                        .addTo(this)
                }
                is CarInfoSelectorItem -> {
                    CarInfoModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .subTitle(it.value)
                        .onClick {
                            clickListener?.invoke(it.code)
                        }
                        .spanSizeOverride { totalSpanSize, position, itemCount -> totalSpanSize }
                        .addTo(this)
                }
                is CarInfoTitleItem -> {
                    CarInfoSectionTitleModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .spanSizeOverride { totalSpanSize, position, itemCount -> totalSpanSize }
                        .addTo(this)
                }
                is CarInfoColorItem -> {
                    CarInfoColorModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .color(it.value)
                        .selected(it.selected)
                        .onClick {
                            // Color rows report only their code, through the same callback as
                            // selector rows, so the listener cannot tell the two sources apart.
                            clickListener?.invoke(it.code)
                        }
                        .spanSizeOverride { _, _, _ -> 4 }
                        .addTo(this)
                }
                else -> {
                    CarInfoTitleModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .spanSizeOverride { totalSpanSize, position, itemCount -> totalSpanSize }
                        .addTo(this)
                }
            }
        }
    }
}

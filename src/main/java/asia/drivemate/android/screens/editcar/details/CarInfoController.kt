/*
 * Turns a list of CarInfoItem values into Epoxy grid rows, choosing a row model by each item's
 * runtime type. CarInfoSelectableItem rows take one span cell, while CarInfoSelectorItem rows and
 * all other items fill the whole row. set(items) stores the list and requests a rebuild. The two
 * click callbacks are only stored and are read at click time, so they can be registered before or
 * after the items.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.android.utils.UserInfo

import com.airbnb.epoxy.EpoxyController

class CarInfoController : EpoxyController() {
    private var items = listOf<CarInfoItem>()
    private var clickListener: ((code: String) -> Unit)? = null
    private var clickSelectableItemListener: ((value: String) -> Unit)? = null

    /**
     * Replaces the whole list and requests a rebuild. Item codes become row ids, so they should be
     * unique within the list.
     */
    fun set(items: List<CarInfoItem>) {
        this.items = items
        requestModelBuild()
    }

    fun set(listener: (code: String) -> Unit) {
        clickListener = listener
    }

    fun setSelectableItemListener(listener: (value: String) -> Unit) {
        clickSelectableItemListener = listener
    }

    override fun buildModels() {
        items.forEach {
            when (it) {
                is CarInfoSelectableItem -> {
                    CarInfoSelectableModel_()
                        .id(it.code)
                        .title(it.displayName)
                        .icon(UserInfo.baseFiltersURL + it.icon)
                        .onClick {
                            // Inside onClick, it still refers to the forEach item, so each row
                            // reports its own code.
                            clickSelectableItemListener?.invoke(it.code)
                        }
                        .selected(it.selected)
                        .spanSizeOverride { _, _, _ -> 1 }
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

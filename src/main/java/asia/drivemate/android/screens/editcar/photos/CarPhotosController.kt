/*
 * Turns a list of photo items into Epoxy tile models and rebuilds them whenever set is called.
 * Only the first item shows the cover tag, and a tap reports that item's order.
 */
package asia.drivemate.android.screens.editcar.photos

import com.airbnb.epoxy.EpoxyController

class CarPhotosController : EpoxyController() {
    private var items: List<PhotoItem> = emptyList()
    var onClick: ((Int?) -> Unit)? = null

    fun set(items: List<PhotoItem>) {
        this.items = items
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            CarPhotoModel_()
                .id(item.name)
                .url(item.url ?: "")
                .name(item.tagDisplayName ?: "")
                .onClick {
                    // order may be null, and it is passed on unchanged.
                    onClick?.invoke(item.order)
                }
                .showCoverPhotoTag(index == 0)
                .addTo(this)
        }
    }
}

package asia.drivemate.android.screens.editcar.photos

import com.airbnb.epoxy.EpoxyViewHolder

/**
 * Swiping a photo away deletes it: the row leaves the list at once and the view model drops the
 * photo.
 */
class CarPhotosTouchCallback(
    private val photoItems: MutableList<PhotoItem>,
    private val controller: CarPhotosController,
    private val fragment: CarPhotosFragment
) : SimpleItemTouchHelper.SimpleTouchCallBack() {

    override fun onSwiped(viewHolder: EpoxyViewHolder?, direction: Int) {
        val position = viewHolder?.adapterPosition ?: return
        val photo = photoItems.removeAt(position)
        controller.set(photoItems)
        fragment.viewModel.deletePhoto(photo.name)
    }
}

package asia.drivemate.android.screens.editcar.photos

import android.view.View
import com.airbnb.epoxy.EpoxyTouchHelper

/**
 * Keeps the fragment's photo list in step with drag reordering. Epoxy has already moved the model
 * when onModelMoved runs.
 */
class CarPhotosDragCallbacks(
    private val photoItems: MutableList<PhotoItem>,
    private val fragment: CarPhotosFragment
) : EpoxyTouchHelper.DragCallbacks<CarPhotoModel>() {

    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: CarPhotoModel, itemView: View) {
        // The photos keep the same set of order values, handed out again in the new sequence, so
        // the saved order follows the list.
        val orders = photoItems.map { it.order }.sorted()
        photoItems.add(toPosition, photoItems.removeAt(fromPosition))
        photoItems.forEachIndexed { index, item -> item.order = orders[index] }
        fragment.viewModel.changePhotoItemPosition(photoItems.map {
            CarPhotosViewModel.Photo(it.name, it.tagCode, it.tagDisplayName, it.order, it.url)
        })
    }
}

package asia.drivemate.android.screens.editcar.details

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.extensions.pixelFromDp
import com.airbnb.epoxy.EpoxyViewHolder

/**
 * Puts a 4dp gap around the selectable tiles, which share grid rows; full-width rows get none.
 */
class CarInfoItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) as? EpoxyViewHolder ?: return
        if (holder.model is CarInfoSelectableModel) {
            val space = parent.context.pixelFromDp(4f).toInt()
            outRect.set(space, space, space, space)
        }
    }
}

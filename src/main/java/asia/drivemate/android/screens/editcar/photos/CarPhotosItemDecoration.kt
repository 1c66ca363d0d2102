package asia.drivemate.android.screens.editcar.photos

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.extensions.pixelFromDp

/**
 * An 8dp gap below every photo card, and above the first one.
 */
class CarPhotosItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = parent.context.pixelFromDp(8f).toInt()
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space
        }
        outRect.bottom = space
    }
}

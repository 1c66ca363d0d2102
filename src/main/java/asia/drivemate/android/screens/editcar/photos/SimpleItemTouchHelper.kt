/*
 * Lets photo rows be swiped towards the start and passes each swipe to a SimpleTouchCallBack.
 * Swiping is enabled for every row. Only rows whose model class directly extends CarPhotoModel get
 * visual handling: their foregroundView card moves while the rest of the row stays still.
 * ItemTouchHelper calls onSelectedChanged when a swipe starts, then the draw methods on each
 * frame, then clearView when the row settles.
 */
package asia.drivemate.android.screens.editcar.photos

import android.graphics.Canvas
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyTouchHelperCallback
import com.airbnb.epoxy.EpoxyViewHolder

class SimpleItemTouchHelper(private val callBack: SimpleTouchCallBack) : EpoxyTouchHelperCallback() {

    /**
     * The view holder is not checked here, so rows of any model type can be swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: EpoxyViewHolder?): Int {
        // Swipe towards the start only, no dragging
        return makeMovementFlags(0, ItemTouchHelper.START)
    }

    /**
     * Because the flags allow only START, direction here is always ItemTouchHelper.START.
     */
    override fun onSwiped(viewHolder: EpoxyViewHolder?, direction: Int) {
        callBack.onSwiped(viewHolder, direction)
    }

    /**
     * Drag flags are zero, so no drag ever starts and this result is never used for reordering.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: EpoxyViewHolder, target: EpoxyViewHolder): Boolean {
        return true
    }

    override fun onSelectedChanged(viewHolder: EpoxyViewHolder?, actionState: Int) {

        // This matches only a model whose class directly extends CarPhotoModel. An instance of
        // CarPhotoModel itself, or of a deeper subclass, is skipped.
        if (viewHolder?.model?.javaClass?.superclass == CarPhotoModel::class.java) {
            val foregroundView =
                viewHolder.itemView
                    .findViewById<CardView>(R.id.foregroundView)
            getDefaultUIUtil().onSelected(foregroundView)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: EpoxyViewHolder?) {

        if (viewHolder?.model?.javaClass?.superclass == CarPhotoModel::class.java) {
            val foregroundView =
                viewHolder.itemView.findViewById<CardView>(R.id.foregroundView)
            getDefaultUIUtil().clearView(foregroundView)
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: EpoxyViewHolder?,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder?.model?.javaClass?.superclass == CarPhotoModel::class.java) {
            val foregroundView =
                viewHolder.itemView.findViewById<CardView>(R.id.foregroundView)
            // Both draw hooks move only the card by dX, which reveals whatever lies behind it in
            // the row.
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
        }

    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: EpoxyViewHolder?,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder?.model?.javaClass?.superclass == CarPhotoModel::class.java) {
            val foregroundView =
                viewHolder.itemView.findViewById<CardView>(R.id.foregroundView)
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
        }

    }

    /**
     * The owner implements this to act on the swiped row, for example by removing that photo.
     */
    abstract class SimpleTouchCallBack {
        abstract fun onSwiped(viewHolder: EpoxyViewHolder?, direction: Int): Unit
    }
}

/*
 * Sets horizontal spacing for RecyclerView items. The first and last adapter positions get the
 * leading and trailing space on their outer side. Every inner side gets half of space, so two
 * neighbours together make the full gap, and each item also gets a fixed 32 dp bottom offset.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.extensions.pixelFromDp

class HorizontalSpaceItemDecoration(val context: Context, private val spaceLeadingAndTailing: Float = 0f, private val space: Float = 0f): RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // This is the last valid index, not the count. An empty or missing adapter gives -1.
        val itemCount = (parent.adapter?.itemCount?:0) - 1
        if(position == 0){
            outRect.left = spaceLeadingAndTailing.toInt()
        }else {
            // The space is truncated before halving, so 15.7 becomes 15, then 7 per side, for a
            // gap of 14.
            outRect.left = space.toInt()/2
        }
        if(position == itemCount){
            outRect.right = spaceLeadingAndTailing.toInt()
        }else {
            outRect.right = space.toInt()/2
        }
        outRect.bottom = pixelFromDp(context, 32f).toInt()
    }
}

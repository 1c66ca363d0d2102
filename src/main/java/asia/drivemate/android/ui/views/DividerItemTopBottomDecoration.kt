/*
 * Draws the divider_message drawable along the top edge of every visible child. For the last
 * visible child it also draws one along the bottom edge, so the visible run is framed above and
 * below. The horizontal extent follows the RecyclerView's own padding.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R

class DividerItemTopBottomDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    var context = context
    init {
        divider = ContextCompat.getDrawable(context, R.drawable.divider_message)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The line starts at the child's top plus its top margin and extends downward by the
            // drawable's intrinsic height.
            val top1 = child.top + params.topMargin
            val bottom1 = top1 + divider!!.intrinsicHeight

            divider!!.setBounds(left, top1, right, bottom1)
            divider!!.draw(c)

            // Last here means the last attached child, not the last adapter item. With 5 of 20
            // items on screen, the bottom line is drawn under the fifth view.
            if(i == childCount - 1){
                val top2 = child.bottom + params.bottomMargin
                val bottom2 = top2 + divider!!.intrinsicHeight
                divider!!.setBounds(left, top2, right, bottom2)
                divider!!.draw(c)
            }
        }
    }
}

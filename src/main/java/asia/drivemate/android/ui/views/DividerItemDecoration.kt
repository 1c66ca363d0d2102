/*
 * Draws a divider drawable under each visible child of a RecyclerView. It spans from a left
 * padding to the list width minus a right padding. The drawable comes either from the theme's
 * listDivider attribute or from a resource id, and only the resource constructor sets the
 * paddings.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {

    private var divider: Drawable? = null
    private var paddingLeft = 0f
    private var paddingRight = 0f

    constructor(context: Context) {
        // ATTRS holds one attribute, so the drawable is read at index 0. The typed array must be
        // recycled after reading.
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        divider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
    }

    constructor(context: Context, resId: Int, paddingLeft: Float = 0f, paddingRight: Float = 0f) {
        divider = ContextCompat.getDrawable(context, resId)
        this.paddingLeft = paddingLeft
        this.paddingRight = paddingRight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = paddingLeft
        val right = parent.width - paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. For example, a bottom of 200, a margin of 8 and a height of 2 give
            // bounds from 208 to 210. No item offsets are reserved here, so the divider is drawn
            // over whatever lies below.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight

            // The float paddings are truncated to whole pixels, so a padding of 16.9 becomes 16.
            divider!!.setBounds(left.toInt(), top, right.toInt(), bottom)
            divider!!.draw(c)
        }
    }

    companion object {

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}

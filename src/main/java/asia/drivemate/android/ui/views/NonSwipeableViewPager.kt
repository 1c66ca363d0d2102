/*
 * A ViewPager that ignores touch paging unless swipeable is set to true, which it is not by
 * default. Its one-argument setCurrentItem always switches pages without smooth scrolling.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager: ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var swipeable: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here leaves touches to the page's children.
        if (!swipeable){
            return false
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false declines the gesture, so dragging never moves pages.
        if(!swipeable){
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun setCurrentItem(item: Int) {
        // Only the one-argument form is overridden, so callers can still ask for animation through
        // setCurrentItem(item, true).
        super.setCurrentItem(item, false)
    }
}

/*
 * On click, scrolls the screen's NestedScrollView to its bottom; the fragment's view must exist.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View

import androidx.core.widget.NestedScrollView

import asia.drivemate.android.R

class ScrollDownClick(private val fragment : CarDetailsFragment) : (View) -> Unit {

    override fun invoke(it : View) {
        val nestedScrollView = fragment.view!!.findViewById<NestedScrollView>(R.id.scrollView)
        nestedScrollView.fullScroll(View.FOCUS_DOWN)
    }
}

package asia.drivemate.android.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

private const val TOGGLE_DURATION = 300L

/**
 * Expands a collapsed (not VISIBLE) panel or collapses a visible one, animating its height.
 * toggleAction gets every animation step: the share of the full height shown (0 closed, 1 open)
 * and whether the panel is opening. A collapsed panel ends GONE.
 */
fun View.toggle(toggleAction: (Float, Boolean) -> Unit) {
    toggle(toggleAction = toggleAction, alsoRun = false)
}

/**
 * As toggle above; with alsoRun the panel is expanded in any case, re-measured to fit content
 * that changed while it was open.
 */
fun View.toggle(toggleAction: (Float, Boolean) -> Unit, alsoRun: Boolean) {
    val expand = alsoRun || visibility != View.VISIBLE
    val startHeight = if (visibility == View.VISIBLE) height else 0
    val fullHeight = if (expand) {
        val parentWidth = (parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        measuredHeight
    } else {
        startHeight
    }
    val endHeight = if (expand) fullHeight else 0

    layoutParams.height = startHeight
    visibility = View.VISIBLE
    requestLayout()

    ValueAnimator.ofInt(startHeight, endHeight).apply {
        duration = TOGGLE_DURATION
        addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            layoutParams.height = value
            requestLayout()
            toggleAction(if (fullHeight > 0) value.toFloat() / fullHeight else if (expand) 1f else 0f, expand)
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Back to wrap_content so later content changes resize the open panel by
                // themselves.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (!expand) {
                    visibility = View.GONE
                }
                requestLayout()
                toggleAction(if (expand) 1f else 0f, expand)
            }
        })
        start()
    }
}

/**
 * A LinearLayout panel toggled by tapping its header (forceExpanded false), or opened to fit its
 * rows after they changed (forceExpanded true). onInGoing is called as in toggle above.
 */
fun LinearLayout.toggle(onInGoing: (Float, Boolean) -> Unit, forceExpanded: Boolean) {
    toggle(toggleAction = onInGoing, alsoRun = forceExpanded)
}

/**
 * Same as the LinearLayout form above, with the flag named isForceExpand.
 */
fun ViewGroup.toggle(toggleAction: (Float, Boolean) -> Unit, isForceExpand: Boolean) {
    toggle(toggleAction = toggleAction, alsoRun = isForceExpand)
}

/*
 * Measures with the width spec in both dimensions, so the frame's height follows its width rather
 * than what the parent offers.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout whose height always equals its width.
 */
class SquareFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is dropped; with an exact width of 200px the frame also
        // measures 200px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

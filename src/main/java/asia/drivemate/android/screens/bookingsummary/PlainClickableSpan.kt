/*
 * Clickable span that removes the default underline and does nothing when it is clicked.
 */
package asia.drivemate.android.screens.bookingsummary

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

private class PlainClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
    }

}

/*
 * Callback that turns a Float value into the rotation of the contact section's expand arrow and
 * ignores the Boolean.
 */
package asia.drivemate.android.screens.bookingsummary

import android.widget.ImageView
import asia.drivemate.android.R

private class ContactExpandRotation(private val activity: BookingSummaryActivity) :
    (Float, Boolean) -> Unit {
    override fun invoke(p1: Float, p2: Boolean) {
        with(activity) {
            // The value scales linearly: 0 gives 0 degrees and 1 gives 180.
            findViewById<ImageView>(R.id.ivExpandContact).rotation = 180f * p1
        }
    }

}

/*
 * Click listener that passes each click to the activity's handleClick, together with the
 * coordinates fixed when the listener is built.
 */
package asia.drivemate.android.screens.bookingsummary

import android.view.View

private class BookingSummaryActivityClickListener(
    private val activity: BookingSummaryActivity,
    private val latitude: Double,
    private val longitude: Double
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.handleClick(latitude, longitude, v)
    }

}

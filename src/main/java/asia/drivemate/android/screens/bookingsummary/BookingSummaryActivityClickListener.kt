package asia.drivemate.android.screens.bookingsummary

import android.view.View

/**
 * Captures both values at creation and passes them on with the clicked view.
 */
private class BookingSummaryActivityClickListener(
    private val activity: BookingSummaryActivity,
    private val value1: Double,
    private val value2: Double
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.handleClick(value1, value2, v)
    }

}

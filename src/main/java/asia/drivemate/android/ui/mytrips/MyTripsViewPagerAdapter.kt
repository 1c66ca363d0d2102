/*
 * Supplies the six tabs of the trips screen. Each position maps to a title in getPageTitle and, in
 * getItem, to a TripListFragment built with a comma-separated list of order status names. Position
 * 0, reached through else, is the "all" tab, whose list joins the other five groups. Both when
 * blocks and getCount must stay aligned position by position.
 */
package asia.drivemate.android.ui.mytrips

import android.content.Context

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.SmartFragmentStatePagerAdapter

class MyTripsViewPagerAdapter(val context: Context,
                              fm: androidx.fragment.app.FragmentManager)
    : SmartFragmentStatePagerAdapter(fm) {
    /**
     * Any position outside 1–5, including 0, gets the all-orders title.
     */
    override fun getPageTitle(position: Int): String {
        return context.getString(
                when (position) {
                    1 -> R.string.order_title_booking
                    2 -> R.string.order_title_pending
                    3 -> R.string.order_title_waiting
                    4 -> R.string.order_title_confirm
                    5 -> R.string.order_title_complete
                    else -> R.string.order_all
                })
    }

    override fun getItem(position: Int): TripListFragment {
        // The status names are joined by commas with no spaces and passed to the list fragment as
        // one string.
        return TripListFragment.newInstance(when (position) {
            // Booking status
            1 -> ("Incomplete,Canceled,Declined,DeclinedBySystem" +
                    ",PaymentFailed,CancellationRequired")

            // Pending status
            2 -> ("PendingConfirmation,SwitchRequired")

            // Waiting status
            3 -> ("ConfirmedByOwner,PendingPayment,PaymentVerificationPending")

            // Confirm status
            4 -> ("PaymentPerformed,Confirmed,PickedUp" +
                    ",ReturnPickedUp,IntermediatePickedUp")

            // Completed status
            5 -> ("Completed,DroppedOff,ReturnDroppedOff" +
                    ",IntermediateDroppedOff")

            // All tabs
            else -> ("Incomplete,Canceled,Declined,DeclinedBySystem" +
                    ",PaymentFailed,CancellationRequired,PendingConfirmation" +
                    ",SwitchRequired,ConfirmedByOwner,PendingPayment" +
                    ",PaymentVerificationPending,PaymentPerformed,Confirmed" +
                    ",PickedUp,ReturnPickedUp,IntermediatePickedUp" +
                    ",Completed,DroppedOff,ReturnDroppedOff" +
                    ",IntermediateDroppedOff")
        })
    }

    /**
     * POSITION_NONE marks every page as stale on notifyDataSetChanged, so the pager recreates all
     * pages instead of keeping them.
     */
    override fun getItemPosition(`object`: Any): Int = androidx.viewpager.widget.PagerAdapter.POSITION_NONE

    /**
     * This must match the when branches: position 0 plus positions 1–5.
     */
    override fun getCount(): Int = 6
}

/*
 * Supplies the two pages of the check-point ViewPager. Page 0 is a CarCheckPointFragment set up
 * from the order IDs, the flags and the application mode; page 1 is a GalleryPhotoViewFragment.
 * FragmentStatePagerAdapter asks getItem for a page only when it needs one.
 */
package asia.drivemate.android.screens.carcheckpoint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment
import asia.drivemate.android.utils.UserInfo

class CarCheckPointPagerAdapter(private val mOrderID: String, private val mFullOrderID: String,
                                private val mIsReturn: Boolean, private val mIsPickUp: Boolean,
                                private val mHasDriver: Boolean,private val isConfirmReturn: Boolean, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Creates the fragment for a certain position in the ViewPager.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Mode 0 gives type PICKUP and passes mIsPickUp as isConfirm; any other mode gives
            // RETURN and passes mIsReturn. In every branch isPickUp comes out equal to mIsPickUp.
            0 -> CarCheckPointFragment.newInstance(orderID = mOrderID, mFullOrderID = mFullOrderID,
                    isConfirm = if (getPageType(UserInfo.applicationMode) == CarCheckPointFragment.CarCheckPointType.RETURN) {
                        mIsReturn
                    } else {
                        mIsPickUp
                    }, isPickUp = if (mIsPickUp) true else if (mIsReturn) false else mIsPickUp,
                    hasDriver = mHasDriver,
                    type = getPageType(UserInfo.applicationMode),isConfirmReturn  = isConfirmReturn)
            else -> {
                GalleryPhotoViewFragment.newInstance(mHasDriver)
            }
        }
    }

    /**
     * The argument is the application mode, not a page position: 0 maps to PICKUP and every other
     * value maps to RETURN.
     */
    private fun getPageType(position: Int): CarCheckPointFragment.CarCheckPointType {
        return when (position) {
            0 -> CarCheckPointFragment.CarCheckPointType.PICKUP
            else -> CarCheckPointFragment.CarCheckPointType.RETURN
        }
    }

    /**
     * Returns the number of pages.
     */
    override fun getCount(): Int {
        return 2
    }
}

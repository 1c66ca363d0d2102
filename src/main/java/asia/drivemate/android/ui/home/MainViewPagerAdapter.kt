/*
 * Supplies the five fragments of the main screen's pager, choosing each one from the application
 * mode and from whether UserInfo holds an access token. The mode is read at construction and again
 * on every notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, each refresh makes
 * the pager treat every page as changed and recreate it through getItem. Switching modes or
 * signing in or out therefore swaps the tabs' content.
 */
package asia.drivemate.android.ui.home

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import asia.drivemate.android.extensions.cleanChildFragments
import asia.drivemate.android.screens.account.AccountFragment
import asia.drivemate.android.screens.carcalendar.CarCalendarFragment
import asia.drivemate.android.screens.chatlist.MessagesFragment
import asia.drivemate.android.screens.chatlist.MessagesViewModel
import asia.drivemate.android.screens.mycars.MyCarsFragment
import asia.drivemate.android.screens.notification.NotificationListFragment
import asia.drivemate.android.screens.orderlist.OrderListFragment
import asia.drivemate.android.screens.promotion.PromotionFragment
import asia.drivemate.android.ui.base.SmartFragmentStatePagerAdapter
import asia.drivemate.android.ui.empty.EmptyFragment
import asia.drivemate.android.ui.mytrips.MyTripsMVPFragment
import asia.drivemate.android.utils.UserInfo

class MainViewPagerAdapter(val context: Context, val fm: FragmentManager) :
     SmartFragmentStatePagerAdapter(fm) {


    /**
     * This is a cached copy of UserInfo.applicationMode, and getItem reads it rather than
     * UserInfo, so it changes only when notifyDataSetChanged runs.
     */
    var mode: MainActivity.ApplicationMode = MainActivity.ApplicationMode.from(UserInfo.applicationMode)

    override fun notifyDataSetChanged() {
        mode = MainActivity.ApplicationMode.from(UserInfo.applicationMode)
        super.notifyDataSetChanged()
    }

    /**
     * Without a token, pages 1 to 3 become EmptyFragment, and so does page 0 outside renter mode,
     * while promotions and the account page stay reachable. For example, renter mode with no token
     * at position 2 returns EmptyFragment.
     */
    override fun getItem(position: Int): Fragment {
        if(position == 0) {
            if(mode == MainActivity.ApplicationMode.RENTER) {
                return PromotionFragment.newInstance()
            } else {
                if (UserInfo.accessToken.isNullOrBlank())
                    return EmptyFragment()
                else
                    return OrderListFragment.newInstance()
            }
        }else if (position == 1) {
            if (UserInfo.accessToken.isNullOrBlank())
                return EmptyFragment()
            else
                if(mode == MainActivity.ApplicationMode.RENTER) {
                    return MessagesFragment.newInstance(MessagesViewModel.MessagesFlow.RenterFlow.value)
                } else {
                    return CarCalendarFragment.newInstance()
                }
        }else if (position == 2) {
            if (UserInfo.accessToken.isNullOrBlank()) {
                return EmptyFragment()
            } else {
                if(mode == MainActivity.ApplicationMode.RENTER) {
                    return MyTripsMVPFragment.newInstance()
                } else {
                    return MyCarsFragment.newInstance()
                }
            }
        }else if (position == 3) {
            if (UserInfo.accessToken.isNullOrBlank())
                return EmptyFragment()
            else
                return NotificationListFragment.newInstance()
        }
        else if (position == 4) {
            return AccountFragment.newInstance()
        }
        else {
            return EmptyFragment()
        }
    }

    /**
     * Child fragments of the trips and promotion pages are cleared before the page itself is
     * destroyed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {

        if(item is MyTripsMVPFragment) {
            item.childFragmentManager.cleanChildFragments()
        } else if (item is PromotionFragment) {
            item.childFragmentManager.cleanChildFragments()
        }

        super.destroyItem(container, position, item)
    }

    /**
     * The page count is fixed at five, matching getItem's cases for positions 0 to 4.
     */
    override fun getCount(): Int {
        return 5
    }

    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

}

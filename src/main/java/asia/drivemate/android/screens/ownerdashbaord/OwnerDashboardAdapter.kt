/*
 * Supplies the dashboard pager's two pages, each an OwnerDashboardFragment for one dashboard type,
 * along with matching tab titles.
 */
package asia.drivemate.android.screens.ownerdashbaord

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import asia.drivemate.android.R

class OwnerDashboardAdapter(
        val context: Context,
        fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): OwnerDashboardFragment {
        // Position 0 gives the owner dashboard and any other position gives the superhost one;
        // since getCount() returns 2, that other position is 1.
        return if (position == 0) {
            OwnerDashboardFragment.newInstance(OwnerDashboardViewModel.DashboardType.OwnerDashboard.value)
        } else OwnerDashboardFragment.newInstance(OwnerDashboardViewModel.DashboardType.SuperhostDashboard.value)
    }


    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(if (position == 0) {
            R.string.owner_dashbaord
        } else R.string.superhost)
    }

    override fun getCount(): Int {
        return 2
    }
}

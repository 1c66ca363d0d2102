/*
 * Supplies a two-page pager for the pricing screen. Page 0 is a daily CarPriceFragment, and every
 * other position is a monthly one. Both pages get the same car id and price values and differ only
 * in PricingType and title.
 */
package asia.drivemate.android.screens.editcar.pricing

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import asia.drivemate.android.R

class PricingViewPagerAdapter(val context: Context, fm: FragmentManager, val carId: String, private val isCreateCar: Boolean = false, val dailyPrice: Double, val monthlyPrice: Double, val dailySuggestedPrice: Double, val monthlySuggestedPrice: Double) :
    FragmentStatePagerAdapter(fm) {
    /**
     * Any position other than 0 falls to the monthly page, which getCount keeps at 1.
     */
    override fun getItem(position: Int): Fragment {

        return when (position) {
            0 -> CarPriceFragment.newInstance(carId, PricingType.DAILY, isCreateCar, dailyPrice, monthlyPrice, dailySuggestedPrice, monthlySuggestedPrice)
            else -> CarPriceFragment.newInstance(carId, PricingType.MONTH, isCreateCar, dailyPrice, monthlyPrice, dailySuggestedPrice, monthlySuggestedPrice)
        }
    }

    /**
     * Titles follow the same rule as getItem, so each tab matches its fragment.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.daily_price)
            else -> context.getString(R.string.monthly_price)
        }
    }

    /**
     * Fixed at two pages: daily and monthly.
     */
    override fun getCount(): Int {
        return 2
    }
}

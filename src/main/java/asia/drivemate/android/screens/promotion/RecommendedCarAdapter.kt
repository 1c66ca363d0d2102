/*
 * Builds a two-page tab pager of recommended cars. Position 0 holds the rental list and any other
 * position the limo list, each a RecommendedCarsFragment made for that car type and titled from
 * string resources. getCount keeps positions to 0 and 1.
 */
package asia.drivemate.android.screens.promotion

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import asia.drivemate.android.R

class RecommendedCarAdapter(
    val context: Context,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            RecommendedCarsFragment.newInstance(PromotionViewModel.CarType.CarRental.value)
        } else {
            RecommendedCarsFragment.newInstance(PromotionViewModel.CarType.LimoService.value)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            context.getString(R.string.car_rentals)
        } else {
            context.getString(R.string.limo_service)
        }
    }

    override fun getCount() = 2
}

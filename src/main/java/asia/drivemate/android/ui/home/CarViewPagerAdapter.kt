/*
 * Supplies a view pager with three fixed tabs, each showing cars for one rental category. For each
 * position, getItem scans bookingsList for an entry whose code belongs to that tab and builds the
 * matching fragment. getPageTitle takes each tab's label from string resources.
 */
package asia.drivemate.android.ui.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.SmartFragmentStatePagerAdapter
import com.google.gson.JsonArray

class CarViewPagerAdapter(
        val context: Context,
        fm: FragmentManager,
        val bookingsList: JsonArray): SmartFragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // A tab gets its category fragment only if the list contains that code. Otherwise it uses
        // the fallback below.
        for (i in 0 until bookingsList.size()) {
            val jsonObject = bookingsList[i].asJsonObject

            // Each element must be a JSON object with a string "code", or Gson throws.
            val key = jsonObject["code"].asString

            when {
                key == "Car" && position == 0 -> {
                    return CarListFragment.newInstance(key)
                }
                key == "CarWithDriver" && position == 1 -> {
                    return CarListFragment.newInstance(key)
                }
                key == "AirportTransfer" && position == 2 -> {
                    return CarListAirportTransferFragment.newInstance(key)
                }
            }
        }

        // For example, if "AirportTransfer" is missing, tab 2 shows a CarListFragment with an
        // empty key.
        return CarListFragment.newInstance("")
    }

    override fun getPageTitle(position: Int): String {
        val title = when (position) {
            0 -> context.getString(R.string.rent_a_car)
            1 -> context.getString(R.string.with_driver)
            2 -> context.getString(R.string.airport_transfer)
            else -> ""
        }

        return title.capitalize()
    }

    override fun getCount(): Int = 3

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so the
     * fragments are rebuilt.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}

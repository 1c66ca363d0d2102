/*
 * Backs a ViewPager with two parallel lists that addFragment grows together, so index i in each
 * list belongs to the same page.
 */
package asia.drivemate.android.screens.travelcredit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages and tab titles in the order they were added with addFragment.
 */
class TravelViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Fill through addFragment before the pager reads the adapter. getCount follows this list, and
     * getPageTitle uses the same position to index titles.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}

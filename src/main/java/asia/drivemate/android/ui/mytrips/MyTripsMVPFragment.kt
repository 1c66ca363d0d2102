/*
 * Hosts the trips screen as a lazily inflated fragment. Once its view stub inflates
 * fragment_my_trips, it connects a ViewPager of status tabs to a TabLayout. The pager adapter
 * creates one trip list per status group, and setupWithViewPager takes the tab titles from that
 * adapter's getPageTitle.
 */
package asia.drivemate.android.ui.mytrips

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.fragment.lazylload.BaseViewStubMVPFragment

import com.google.android.material.tabs.TabLayout

class MyTripsMVPFragment : BaseViewStubMVPFragment<MyTripsContract.View, MyTripsContract.Presenter>(), MyTripsContract.View {

  override var mPresenter: MyTripsContract.Presenter = MyTripsPresenter()

  //= ================================================================
  //  View lifecycle
  //= ================================================================
  override fun onCreateViewAfterViewStubInflated(inflatedView: android.view.View?,
                                                 savedInstanceState: Bundle?) {

    // childFragmentManager is used because the pages are nested fragments owned by this fragment.
    val myTripsViewPagerAdapter = MyTripsViewPagerAdapter(context!!, childFragmentManager)
    // With six pages, a limit of 6 keeps every tab's list alive once it is created, so switching
    // tabs does not destroy them.
    requireView().findViewById<ViewPager>(R.id.vpMyTrips).offscreenPageLimit = 6
    requireView().findViewById<ViewPager>(R.id.vpMyTrips).adapter = myTripsViewPagerAdapter
    // This runs after the adapter is set, so the tabs are filled at once from its six titles.
    requireView().findViewById<TabLayout>(R.id.tlMyTrips).setupWithViewPager(requireView().findViewById(R.id.vpMyTrips))
  }

  //= ================================================================
  //  View overrides
  //= ================================================================
  override fun getViewStubLayoutResource(): Int {
    return R.layout.fragment_my_trips
  }

  companion object {
      fun newInstance(): MyTripsMVPFragment {
          val fragment = MyTripsMVPFragment()
          // Only an empty arguments bundle is attached; no values are passed to the fragment.
          val bundle = Bundle()
          fragment.arguments = bundle
          return fragment
      }
  }
}

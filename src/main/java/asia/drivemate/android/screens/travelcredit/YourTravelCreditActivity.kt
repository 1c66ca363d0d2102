/*
 * Shows the user's point total above three tabs of point history. onCreate sets up the toolbar,
 * gets the view model, builds the pager, starts observing status and then requests the credit.
 * Only a Success status changes the screen, writing the total into tvMyPoints; Loading and Error
 * leave it untouched.
 */
package asia.drivemate.android.screens.travelcredit

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.ui.base.activity.BaseActivity
import com.google.android.material.tabs.TabLayout

class YourTravelCreditActivity : BaseActivity(), Injectable {

    private lateinit var viewModel: TravelCreditViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_travel_credit)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.point_and_credit)
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory).get(TravelCreditViewModel::class.java)
        setupViewPager()
        viewModel.travelCreditStatus.observe(this, {
            when (it) {
                is TravelCreditViewModel.Status.Success -> {
                    // The label is appended plain, and pointTextStart marks where the formatted
                    // points begin, so only those are bold. For example, a 10-character label
                    // followed by 6 characters of points gives a bold span from 10 to 16.
                    // SpannedString turns the builder into an immutable copy for the TextView.
                    findViewById<TextView>(R.id.tvMyPoints).text = SpannableStringBuilder().run {
                        append(getString(R.string.my_points))
                        val pointTextStart = length
                        append(getString(R.string.point_format, it.rewardPont))
                        setSpan(StyleSpan(Typeface.BOLD), pointTextStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        SpannedString(this)
                    }
                }
                is TravelCreditViewModel.Status.Error -> {
                    //TODO show error
                }
                is TravelCreditViewModel.Status.Loading -> {
                }

            }
        })
        // Runs on every onCreate, so a recreated activity reloads the data and briefly resets the
        // status to Loading.
        viewModel.getTralvelCredit()
    }

    /**
     * Each tab passes a key that RewardPointsFragments matches by string; "spending" reaches its
     * fallback branch. The tab titles are fixed strings given to the pager adapter, and
     * setupWithViewPager builds the tabs from that adapter's page titles.
     */
    private fun setupViewPager() {
        val adapter = TravelViewPagerAdapter(supportFragmentManager)
        val tabAll = RewardPointsFragments.newInstance("all")
        val tabEarn = RewardPointsFragments.newInstance("earn")
        val tabSpending = RewardPointsFragments.newInstance("spending")
        adapter.addFragment(tabAll, "All History")
        adapter.addFragment(tabEarn, "Earnings")
        adapter.addFragment(tabSpending, "Spendings")
        findViewById<ViewPager>(R.id.vpRewardPoint).adapter = adapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.vpRewardPoint))
    }
}

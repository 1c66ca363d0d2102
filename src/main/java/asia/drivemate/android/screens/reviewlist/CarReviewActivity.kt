/*
 * Sets up the review screen. It reads a mode string from the launching intent and hands it to a
 * two-page pager adapter, links the tabs to that pager and shows a toolbar with an up button.
 */
package asia.drivemate.android.screens.reviewlist

import android.os.Bundle
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_car_reviews.*

class CarReviewActivity : BaseActivity() {

    companion object {
        const val EXTRA_REVIEW_MODE = "EXTRA_REVIEW_MODE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_reviews)
        // A missing extra becomes an empty string, which the adapter treats like any mode other
        // than "owner".
        val review_mode = intent.getStringExtra(EXTRA_REVIEW_MODE) ?: ""
        vpReview.adapter = CarReviewPagerAdapter(this, review_mode, supportFragmentManager)
        tabReview.setupWithViewPager(vpReview)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.review)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}

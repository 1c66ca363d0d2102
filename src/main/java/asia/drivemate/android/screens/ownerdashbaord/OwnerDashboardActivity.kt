/*
 * Shows the owner dashboard screen: a view pager whose two pages come from OwnerDashboardAdapter,
 * tabs linked to that pager, and a toolbar used as the action bar with an up arrow.
 */
package asia.drivemate.android.screens.ownerdashbaord

import android.os.Bundle
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_owner_dashbaord.*

class OwnerDashboardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_dashbaord)

        vpReview.adapter = OwnerDashboardAdapter(this, supportFragmentManager)
        // The adapter is set first so the tabs are built from its page titles.
        tabOwnerDashboards.setupWithViewPager(vpReview)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.owner_dashbaord)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}

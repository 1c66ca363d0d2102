/*
 * Hosts the home screen. On each resume that has intent extras, it puts a new HomeFragment, built
 * from the SEARCH_TYPE extra, into the homeFragment container.
 */
package asia.drivemate.android.ui.home

import android.os.Bundle
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

class HomeActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key for the search type; a missing value reads as an empty string.
         */
        const val SEARCH_TYPE = "SEARCH_TYPE"
    }

    private var searchType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on creation, so each return to the activity replaces the
        // fragment; with no extras the current fragment stays.
        intent.extras?.let {
            searchType = it.getString(SEARCH_TYPE, "")

            if (searchType == "AirportTransfer") {

                // Both branches commit the same replace, tagged with HomeFragment's class name.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.homeFragment,
                        HomeFragment.newInstance(searchType),
                        HomeFragment::class.java.name
                    ).commit()

            } else {

                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.homeFragment,
                        HomeFragment.newInstance(searchType),
                        HomeFragment::class.java.name
                    ).commit()

            }
        }
    }

}

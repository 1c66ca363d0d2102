/*
 * Hosts the filter screen: it sets the layout and adds a FilterFragment to the frame only when the
 * frame holds no fragment yet.
 */
package asia.drivemate.android.ui.filter

import android.os.Bundle
import asia.drivemate.android.R
import asia.drivemate.android.extensions.addFragment
import asia.drivemate.android.ui.base.activity.BaseActivity

class FilterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        // After recreation the fragment manager restores the earlier fragment, so this check keeps
        // a second copy from being added.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            addFragment(
                fragment = FilterFragment.newInstance(), frameId = R.id.frameLayout
            )
        }
    }
}

package asia.drivemate.android.screens.undermaintenance

import android.os.Bundle

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

/**
 * Shown instead of MainActivity when the version check answers UnderMaintenance. It only tells the
 * user; back leaves the app, and the next start checks again.
 */
class UnderMaintenanceScreen : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_under_maintenance)
    }
}

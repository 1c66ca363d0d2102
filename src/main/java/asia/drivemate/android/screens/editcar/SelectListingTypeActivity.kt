/*
 * Offers two choices that each open BeforeListingActivity, differing only in the boolean
 * EXTRA_WITH_DRIVER extra: btnCar passes false and btnWithDriver passes true. onCreate inflates
 * the layout and installs the toolbar as the action bar, with an up arrow and a title from
 * resources. It then wires both buttons and raises them.
 */
package asia.drivemate.android.screens.editcar

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import asia.drivemate.android.R
import asia.drivemate.android.screens.editcar.beforelisting.BeforeListingActivity
import asia.drivemate.android.ui.base.activity.BaseActivity
import org.jetbrains.anko.startActivity

class SelectListingTypeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_listing_type)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.service_type)
        findViewById<TextView>(R.id.btnCar).setOnClickListener {
            startActivity<BeforeListingActivity>(
                "EXTRA_WITH_DRIVER" to false
            )
        }
        findViewById<TextView>(R.id.btnWithDriver).setOnClickListener {
            startActivity<BeforeListingActivity>(
                "EXTRA_WITH_DRIVER" to true
            )
        }
        // setElevation takes pixels, so 6F is six raw pixels at every screen density.
        ViewCompat.setElevation(findViewById<TextView>(R.id.btnCar), 6F)
        ViewCompat.setElevation(findViewById<TextView>(R.id.btnWithDriver), 6F)
    }
}

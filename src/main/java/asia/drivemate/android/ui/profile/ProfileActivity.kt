/*
 * Hosts a ProfileFragment in vgMain for the user id passed under EXTRA_USER_ID, below a toolbar
 * that shows the profile title and an up button.
 */
package asia.drivemate.android.ui.profile

import android.os.Bundle
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_profile.*

class ProfileActivity : BaseActivity() {

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile)

        // The fragment is added only when vgMain is empty, so after recreation the restored
        // fragment is kept instead of a second one being stacked on it. A missing extra is passed
        // on as an empty id.
        if (supportFragmentManager.findFragmentById(R.id.vgMain) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.vgMain, ProfileFragment.newInstance(intent.getStringExtra(EXTRA_USER_ID) ?: ""), "javaClass")
                .commit()
        }
    }
}

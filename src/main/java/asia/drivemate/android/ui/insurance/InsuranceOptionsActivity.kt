/*
 * Hosts InsurancePackageFragment under a toolbar, passing along the normal price, the selected
 * package code and the car id it receives as intent extras. Missing extras become 0.0 or empty
 * strings before they reach the fragment. The toolbar's up arrow acts as back navigation.
 */
package asia.drivemate.android.ui.insurance

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import asia.drivemate.android.R
import asia.drivemate.android.extensions.replaceFragment
import asia.drivemate.android.ui.base.activity.BaseActivity

class InsuranceOptionsActivity : BaseActivity() {

    companion object {
        /**
         * Callers and this activity read and write the extra through this constant, so the value
         * arrives as long as both sides use it, whatever its key text says.
         */
        const val EXTRA_CAR_ID = "EXTRA_ORDER_ID" //OrderID
        const val EXTRA_NORMAL_PRICE = "EXTRA_NORMAL_PRICE"
        const val EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_options)

        val normalPrice = intent.getDoubleExtra(EXTRA_NORMAL_PRICE, 0.0)
        val selectedPackageCode = intent.getStringExtra(EXTRA_SELECTED_PACKAGE)
        val carId = intent.getStringExtra(EXTRA_CAR_ID)

        // The fragment is replaced on every onCreate, including after recreation.
        replaceFragment(InsurancePackageFragment.newInstance(normalPrice, selectedPackageCode
                ?: "", carId ?: ""), R.id.fragmentContainer)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.protection_package)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}

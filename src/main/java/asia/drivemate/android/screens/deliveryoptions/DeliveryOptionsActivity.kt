/*
 * Opens the delivery options screen for one car. It reads the car id from the intent, adds
 * DeliveryOptionsFragment in the SelectedLocation mode, and sets up the toolbar with an up arrow.
 */
package asia.drivemate.android.screens.deliveryoptions

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

class DeliveryOptionsActivity : BaseActivity() {
    private var carId: String = ""

    companion object {
        const val EXTRA_CAR_ID: String = "EXTRA_CAR_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_options)

        if (intent.hasExtra(EXTRA_CAR_ID)) {
            // carId stays an empty string if the extra is missing or null, and that empty value is
            // still passed to the fragment.
            carId = intent.getStringExtra(EXTRA_CAR_ID) ?: ""
        }

        // After recreation the fragment manager restores the existing fragment, so this check
        // stops a second one from being stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.vpDeliveryOption) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.vpDeliveryOption,
                    DeliveryOptionsFragment.newInstance(DeliveryOptionsViewModel.DeliveryOptions.SelectedLocation.value, carId),
                    "javaClass"
                )
                commit()
            }
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.delivery_options)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}

/*
 * On click, opens the GPS dialog over the view model's GPS vendors, marking the current car's
 * vendor id.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View

class GpsClick(private val fragment : CarDetailsFragment) : (View) -> Unit {

    override fun invoke(it : View) {
        val gpsVendors = fragment.viewModel.gpsVendors

        // Requires carStatus to hold a Status with a non-null car; otherwise this line throws.
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!
        fragment.showGPSDialog(gpsVendors, car.gpsVendorId)
    }
}

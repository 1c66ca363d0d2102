/*
 * Opens the brand dialog with the view model's carBrands, preselecting the current car's brandId;
 * throws unless carStatus holds a Status with a car.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View

class BrandDialogClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val brands = fragment.viewModel.carBrands
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!

        fragment.showBrandDialog(brands, car.brandId)
    }
}

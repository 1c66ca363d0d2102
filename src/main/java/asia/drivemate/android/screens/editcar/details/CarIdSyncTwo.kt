/*
 * Reads the view model's carId and assigns it straight back, unchanged.
 */
package asia.drivemate.android.screens.editcar.details

class CarIdSyncTwo(
    private val fragment: CarDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.carId = fragment.viewModel.carId
    }
}

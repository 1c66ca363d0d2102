/*
 * Handles a car-type pick by code. It stores the matching car type in the view model, but only
 * while creating a car whose status permits it.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.data.entities.StatusCode

class CarTypeSelected(
    private val fragment : CarDetailsFragment,
    private val originalCar : CarDetailsViewModel.Car
) : (String) -> Unit {

    override fun invoke(id : String) {
        // Picks are ignored outside the create flow, and also when the status is Approved,
        // Blocked, UnDefined or ApprovalDenied.
        if (fragment.isCreateCarFlow && originalCar.statusCode != StatusCode.Approved && originalCar.statusCode != StatusCode.Blocked && originalCar.statusCode != StatusCode.UnDefined && originalCar.statusCode != StatusCode.ApprovalDenied) {
            val selectedVehicleType = fragment.viewModel.carTypes.find { it.code == id }
            selectedVehicleType?.let {
                fragment.viewModel.setVehicleType(selectedVehicleType)
            }
        }
    }
}

/*
 * Toggles a fuel type in the car's fuel-type list. A tapped type that is already present is
 * removed, an absent one is added as a copy, and the result goes to the view model.
 */
package asia.drivemate.android.screens.editcar.details

class FuelTypeSelected(
    private val fragment : CarDetailsFragment,
    private val car : CarDetailsViewModel.Car
) : (CarInfoItem) -> Unit {

    override fun invoke(fuelType : CarInfoItem) {
        // Matching uses only the code, so several fuel types can be selected at once.
        val selectedFuelType = car.fuelType.find { it.code == fuelType.code }

        if (selectedFuelType != null) {
            fragment.viewModel.setFuelType(car.fuelType.minus(selectedFuelType))
        } else {
            fragment.viewModel.setFuelType(car.fuelType.plus(CarInfoItem(fuelType.code, fuelType.displayName, fuelType.additionalInfo)))
        }
    }
}

/*
 * Requires a VIN and fails when it is null or empty.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class VinNumberRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Both null and empty fail, while spaces pass and the VIN's length and characters are not
        // checked.
        if (car.vinNumber == "" || car.vinNumber == null) {
            throw CarDetailBrokenException(this, "Vin Number Required")
        }
    }

}

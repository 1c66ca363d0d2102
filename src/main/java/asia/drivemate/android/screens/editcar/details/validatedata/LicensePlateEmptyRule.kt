/*
 * Rejects a car whose license plate is blank.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class LicensePlateEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // isBlank treats a plate made only of spaces as missing, and the plate's format is not
        // checked.
        if (car.licensePlate.isBlank()) {
            throw CarDetailBrokenException(this, "LicensePlate Required")
        }
    }

}

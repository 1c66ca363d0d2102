/*
 * Requires a mileage value and checks only whether it is present.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class MileageEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Null fails, and any non-null value passes whatever it is.
        if (car.mileage == null) {
            throw CarDetailBrokenException(this, "Mileage Required")
        }
    }

}

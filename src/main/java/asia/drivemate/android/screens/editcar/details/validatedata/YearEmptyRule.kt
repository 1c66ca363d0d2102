/*
 * Rejects a car whose year is zero.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class YearEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Zero is the only rejected value, so every other year passes this check.
        if (car.year == 0) {
            throw CarDetailBrokenException(this, "Year Required")
        }
    }

}

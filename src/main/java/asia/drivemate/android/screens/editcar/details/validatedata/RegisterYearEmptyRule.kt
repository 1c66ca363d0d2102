/*
 * Requires the register year to be set and fails only when it is null.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class RegisterYearEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // No range is checked, so any non-null year is accepted.
        if (car.registerYear == null) {
            throw CarDetailBrokenException(this, "Register year Required")
        }
    }

}

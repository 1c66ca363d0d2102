/*
 * Rejects a car whose country is blank and attaches this rule to the exception it throws.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class CountryEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Country text made only of whitespace counts as missing.
        if (car.country.isBlank()) {
            throw CarDetailBrokenException(this, "Country Required")
        }
    }

}

/*
 * Requires driver spoken languages, but only when isWithDriver is true.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class SpokenLanguageRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // When isWithDriver is false, the languages are ignored and this check always passes.
        if (isWithDriver) {
            // Both null and an empty collection count as missing.
            if (car.driverSpokenLanguages.isNullOrEmpty()) {
                throw CarDetailBrokenException(this, "Driver Language Required")
            }
        }
    }

}

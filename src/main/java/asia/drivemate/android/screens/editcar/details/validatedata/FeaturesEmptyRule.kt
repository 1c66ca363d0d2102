/*
 * Fails validation when the car has no config items at all.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class FeaturesEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // A single config item of any kind is enough, and the items' contents are not inspected.
        if (car.configItems.isEmpty()) {
            throw CarDetailBrokenException(this, "Features Required")
        }
    }

}

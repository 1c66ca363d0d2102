/*
 * Throws CarDetailBrokenException when the sub model id equals the empty string.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class SubModelEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Ids made only of whitespace are not rejected, unlike in the rules that use isBlank.
        if (car.subModelId == "") {
            throw CarDetailBrokenException(this, "Sub Model Required")
        }
    }

}

/*
 * Throws CarDetailBrokenException when the car's description is blank, the same check
 * DescriptionEmptyRule makes.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class CarEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // isBlank also rejects text made only of whitespace.
        if (car.description.isBlank()) {
            throw CarDetailBrokenException(this, "Description Required")
        }
    }

}

/*
 * Fails validation with "Color Required" when the car's color id is empty.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class ColorEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // isEmpty, not isBlank, so a color id made only of spaces is accepted.
        if (car.colorId.isEmpty()) {
            throw CarDetailBrokenException(this, "Color Required")
        }
    }

}

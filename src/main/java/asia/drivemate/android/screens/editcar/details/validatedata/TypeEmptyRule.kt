/*
 * Rejects a car whose type id is the empty string.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class TypeEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Only exact emptiness fails, and isWithDriver plays no part.
        if (car.typeId == "") {
            throw CarDetailBrokenException(this, "Type Required")
        }
    }

}

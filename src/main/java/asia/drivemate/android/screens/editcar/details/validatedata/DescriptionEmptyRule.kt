/*
 * Requires a non-blank description and fails with a CarDetailBrokenException that names this rule.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class DescriptionEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // A description of only spaces or newlines fails here too.
        if (car.description.isBlank()) {
            throw CarDetailBrokenException(this, "Description Required")
        }
    }

}

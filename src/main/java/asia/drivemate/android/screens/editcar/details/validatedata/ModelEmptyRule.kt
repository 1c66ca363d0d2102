/*
 * Rejects an empty model id with a "Model Required" failure.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class ModelEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Exact string comparison, so an id made of spaces is not caught.
        if (car.modelId == "") {
            throw CarDetailBrokenException(this, "Model Required")
        }
    }

}

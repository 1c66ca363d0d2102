/*
 * Rejects a car with an empty brand id by throwing CarDetailBrokenException.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class BrandEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Exact comparison, so an id made only of spaces still passes.
        if (car.brandId == "") {
            throw CarDetailBrokenException(this, "Brand Required")
        }
    }

}

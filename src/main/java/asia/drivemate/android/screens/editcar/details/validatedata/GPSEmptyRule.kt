/*
 * Requires a GPS vendor id and throws CarDetailBrokenException when it is empty.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class GPSEmptyRule : CarDetailRule {

    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // Only the zero-length case fails, and an id made of whitespace is accepted.
        if (car.gpsVendorId.isEmpty()) {
            throw CarDetailBrokenException(this, "GPS Vendor Required")
        }
    }

}

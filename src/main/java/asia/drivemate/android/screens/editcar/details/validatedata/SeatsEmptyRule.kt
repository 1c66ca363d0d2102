package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class SeatsEmptyRule : CarDetailRule {

    /**
     * There is no throwing branch, so every seats value passes this rule.
     */
    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // The seat count is only read; no condition is enforced.
        car.seats
    }

}

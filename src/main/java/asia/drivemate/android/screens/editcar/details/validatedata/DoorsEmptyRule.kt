package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

class DoorsEmptyRule : CarDetailRule {

    /**
     * There is no throwing branch, so every doors value passes this rule.
     */
    override fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean) {
        // The door count is only read; no condition is enforced.
        car.doors
    }

}

/*
 * One check on a car's details; the shown implementations pass by returning and fail by throwing
 * CarDetailBrokenException.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel

interface CarDetailRule {

    fun validate(car: CarDetailsViewModel.Car, isWithDriver: Boolean)

}

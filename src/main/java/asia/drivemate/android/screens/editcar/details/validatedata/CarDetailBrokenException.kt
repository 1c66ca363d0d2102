/*
 * Carries the rule that failed and its message out of a validate call.
 */
package asia.drivemate.android.screens.editcar.details.validatedata

class CarDetailBrokenException(
    var propertyName: CarDetailRule,
    override var message: String
) : IllegalArgumentException(message)

/*
 * Holds optional daily and monthly amounts, each null unless supplied.
 */
package asia.drivemate.android.events

data class UpdateCarPricingEvent(
    val daily : Double? = null,
    val monthly : Double? = null
)

/*
 * One discount row, made of a day-range label and its subtitle text.
 */
package asia.drivemate.android.screens.editcar.pricing

data class CarDiscountItem(
    val rangeDays: String,
    val subtitle: String
)

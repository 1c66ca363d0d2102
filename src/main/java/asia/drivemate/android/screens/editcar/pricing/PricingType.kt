/*
 * Names the two pricing periods, per day and per month.
 */
package asia.drivemate.android.screens.editcar.pricing

enum class PricingType {
    DAILY, MONTH
}

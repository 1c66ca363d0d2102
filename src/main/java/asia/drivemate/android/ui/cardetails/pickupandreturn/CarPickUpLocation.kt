/*
 * Mutable row model for a pick-up location list: label, subtitle, price and selection flag.
 */
package asia.drivemate.android.ui.cardetails.pickupandreturn

data class CarPickUpLocation(var title: String, var subtitle: String, var isChecked: Boolean, var price : Int = 0)

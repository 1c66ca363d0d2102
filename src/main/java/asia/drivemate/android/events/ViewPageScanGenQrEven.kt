/*
 * Holds one integer position, zero by default, as a data class value.
 */
package asia.drivemate.android.events

data class ViewPageScanGenQrEven(
    val mPosition : Int =0
)

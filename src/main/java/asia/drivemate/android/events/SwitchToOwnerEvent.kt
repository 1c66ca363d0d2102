/*
 * Holds one Boolean flag, false by default, as a data class value.
 */
package asia.drivemate.android.events

data class SwitchToOwnerEvent (
    val isSwitch : Boolean = false
)

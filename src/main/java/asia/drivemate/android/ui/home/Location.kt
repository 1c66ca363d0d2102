/*
 * Geographic point made of latitude and longitude, with an optional name that defaults to empty.
 */
package asia.drivemate.android.ui.home

data class Location(val lat: Double, val long: Double, val name: String = "")

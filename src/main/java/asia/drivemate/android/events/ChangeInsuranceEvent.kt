/*
 * Holds two strings, an insurance code and name, with value-based equality and copy.
 */
package asia.drivemate.android.events

data class ChangeInsuranceEvent(val insuranceCode: String, val insuranceName: String)

/*
 * Holds one Long time that defaults to zero; as a plain class it has no value equality.
 */
package asia.drivemate.android.events

class FilterSaveChangeEventForAirport(
    val dateTime: Long = 0L
)

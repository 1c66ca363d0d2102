package asia.drivemate.android.events

/**
 * Holds two Long times, each zero when omitted; as a plain class it compares by identity.
 */
class FilterSaveChangeEvent(
    val pickUpTime:Long = 0L,
    val returnTime:Long = 0L,
)

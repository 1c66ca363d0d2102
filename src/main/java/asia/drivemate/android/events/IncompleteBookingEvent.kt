/*
 * Wraps a nullable booking ID that is null both by default and when passed explicitly.
 */
package asia.drivemate.android.events

data class IncompleteBookingEvent(
    val bookingId: String? = null,
)

/*
 * Marker with an empty constructor; it has no fields to read or compare.
 */
package asia.drivemate.android.events

class RefreshMessagesEvent()

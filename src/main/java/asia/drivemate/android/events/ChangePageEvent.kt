/*
 * Wraps a single Int position; equality and hashing compare only that number.
 */
package asia.drivemate.android.events

data class ChangePageEvent(val position: Int)

/*
 * Wraps one Boolean scrolling flag, which stays false unless the creator passes true.
 */
package asia.drivemate.android.events

data class DetectRecyclerViewScrolling(val isScrolling: Boolean = false)

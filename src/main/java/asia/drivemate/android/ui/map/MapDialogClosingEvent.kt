/*
 * Event carrying whether the map dialog has closed, false by default.
 */
package asia.drivemate.android.ui.map

class MapDialogClosingEvent(val isDialogClosed: Boolean = false)

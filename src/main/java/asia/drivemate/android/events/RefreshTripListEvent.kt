/*
 * Empty marker class; its instances compare only by reference.
 */
package asia.drivemate.android.events

class RefreshTripListEvent()

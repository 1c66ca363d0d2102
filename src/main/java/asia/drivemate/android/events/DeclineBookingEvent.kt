/*
 * Marker with an empty constructor; its instances carry no state and compare by identity.
 */
package asia.drivemate.android.events

class DeclineBookingEvent()

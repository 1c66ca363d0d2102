/*
 * Fieldless marker; constructing it needs no arguments and it carries no payload.
 */
package asia.drivemate.android.events

class RefreshTripDetailEvent()

/*
 * Stateless marker class; all of its instances are interchangeable apart from identity.
 */
package asia.drivemate.android.events

class RefreshOrderListEvent()

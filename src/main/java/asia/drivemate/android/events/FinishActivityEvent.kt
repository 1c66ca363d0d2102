/*
 * Marker with no properties; its instances differ only by identity.
 */
package asia.drivemate.android.events

class FinishActivityEvent

/*
 * Stateless marker class; every instance carries the same empty payload.
 */
package asia.drivemate.android.events

class DisplayGalleryEvent()

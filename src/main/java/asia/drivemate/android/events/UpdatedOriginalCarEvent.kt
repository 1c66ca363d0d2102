/*
 * Declares a class with no fields, so instances differ only by identity.
 */
package asia.drivemate.android.events

class UpdatedOriginalCarEvent

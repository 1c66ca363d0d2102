/*
 * Fieldless marker class; its instances are compared by reference, not by value.
 */
package asia.drivemate.android.events

class DeletePhotoEvent()

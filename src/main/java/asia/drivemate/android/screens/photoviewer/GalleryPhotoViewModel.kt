/*
 * Declares a class with no members or behaviour.
 */
package asia.drivemate.android.screens.photoviewer

class GalleryPhotoViewModel

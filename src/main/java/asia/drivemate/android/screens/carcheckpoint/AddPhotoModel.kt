/*
 * Declares an empty class with no members or behavior.
 */
package asia.drivemate.android.screens.carcheckpoint

class AddPhotoModel {

}

/*
 * The kinds of input an editable text row accepts.
 */
package asia.drivemate.android.screens.editcar.details

enum class EditType {
    NUMBER,
    TEXT,
}

/*
 * Adds an icon and a selection flag; the icon also becomes additionalInfo.
 */
package asia.drivemate.android.screens.editcar.details

class CarInfoSelectableItem(
    code: String,
    title: String,
    val icon: String,
    val selected: Boolean
) : CarInfoItem(code, title, icon)

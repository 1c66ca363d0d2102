/*
 * A CarInfoItem that also records whether it is currently selected.
 */
package asia.drivemate.android.screens.editcar.details

class CarInfoSelectableTitleItem(
    code: String,
    title: String,
    info: String,
    val selected: Boolean,
) : CarInfoItem(code, title, info)

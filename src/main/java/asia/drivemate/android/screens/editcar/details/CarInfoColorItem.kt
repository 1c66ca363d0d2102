/*
 * A CarInfoItem that also carries a selected flag and exposes value publicly.
 */
package asia.drivemate.android.screens.editcar.details

class CarInfoColorItem(
    code: String, title: String, val value: String, val selected: Boolean
) : CarInfoItem(
    code, title, value
)

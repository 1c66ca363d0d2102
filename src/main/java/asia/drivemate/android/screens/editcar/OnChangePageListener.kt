/*
 * Two callbacks that an implementer supplies: one takes no arguments and one takes a string id.
 */
package asia.drivemate.android.screens.editcar

interface OnChangePageListener {
    fun changeToNextPage()
    fun changeCar(id: String)
}

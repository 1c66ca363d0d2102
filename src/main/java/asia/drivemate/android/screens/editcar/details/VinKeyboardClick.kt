/*
 * On click, finds the VIN field in the fragment's view and opens the soft keyboard for it; the
 * view must exist.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View
import android.widget.EditText

import asia.drivemate.android.R
import asia.drivemate.android.extensions.showKeyboard

class VinKeyboardClick(private val fragment : CarDetailsFragment) : (View) -> Unit {

    override fun invoke(it : View) {
        val etVin = fragment.view!!.findViewById<EditText>(R.id.etVinNumber)
        etVin.showKeyboard()
    }
}

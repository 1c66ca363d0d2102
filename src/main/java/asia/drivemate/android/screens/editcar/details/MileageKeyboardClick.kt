/*
 * On click, finds the mileage field in the fragment's view and opens the soft keyboard for it.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View
import android.widget.EditText

import asia.drivemate.android.R
import asia.drivemate.android.extensions.showKeyboard

class MileageKeyboardClick(private val fragment : CarDetailsFragment) : (View) -> Unit {

    override fun invoke(it : View) {
        val mileage = fragment.view!!.findViewById<EditText>(R.id.etMileage)
        mileage.showKeyboard()
    }
}

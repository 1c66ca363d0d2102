/*
 * Mirrors the license plate field into the view model on every text change, using the whole
 * current text.
 */
package asia.drivemate.android.screens.editcar.details

import android.text.Editable
import android.text.TextWatcher

class LicensePlateTextWatcher(private val fragment : CarDetailsFragment) : TextWatcher {

    override fun onTextChanged(value : CharSequence?, start : Int, before : Int, count : Int) {
        fragment.viewModel.setLicensePlate(value.toString())
    }

    override fun afterTextChanged(s : Editable?) {

    }

    override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {

    }
}

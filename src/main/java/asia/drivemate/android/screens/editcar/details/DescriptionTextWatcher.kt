/*
 * Mirrors the description field into the view model as the user types, so the stored description
 * follows every edit.
 */
package asia.drivemate.android.screens.editcar.details

import android.text.Editable
import android.text.TextWatcher

class DescriptionTextWatcher(private val fragment : CarDetailsFragment) : TextWatcher {

    /**
     * The update happens here rather than in afterTextChanged, so the view model gets the whole
     * new text on each change.
     */
    override fun onTextChanged(value : CharSequence?, start : Int, before : Int, count : Int) {
        fragment.viewModel.setDescription(value.toString())
    }

    override fun afterTextChanged(s : Editable?) {
    }

    override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {
    }
}

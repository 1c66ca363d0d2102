package asia.drivemate.android.screens.editcar.details

import android.text.Editable
import android.text.TextWatcher

/**
 * Passes every change to the VIN field to the view model's setVinNumber, from onTextChanged; the
 * before and after callbacks do nothing.
 */
class VinNumberTextWatcher(
    private val fragment: CarDetailsFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.setVinNumber(value.toString())

    }

}

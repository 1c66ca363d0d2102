/*
 * Keeps the mileage field formatted with US thousands separators, caps it at 1,000,000, and stores
 * the plain number in the view model.
 */
package asia.drivemate.android.screens.editcar.details

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

import asia.drivemate.android.R

class MileageTextWatcher(private val fragment : CarDetailsFragment) : TextWatcher {

    override fun afterTextChanged(s : Editable?) {
        // Empty text clears the stored mileage instead of storing 0.
        if (s.isNullOrEmpty()) {
            fragment.viewModel.setMileage(null)
            return
        }

        var value : Int
        try {
            // Commas are stripped before parsing, so "12,345" parses as 12345.
            value = s.toString().replace(",", "").trim().toInt()
        } catch (e : NumberFormatException) {
            // Text made only of digits but too large for Int becomes Int.MAX_VALUE, so the cap
            // below trims it; any other unparsable text becomes 0.
            value = if (s.toString().replace(",", "").trim().all { it.isDigit() }) Int.MAX_VALUE else 0
        }
        // For example, "1,000,0001" gives 10000001, so the last character is dropped. That edit
        // re-runs this watcher, which reformats the field to "1,000,000".
        if (value > 1_000_000) {
            s.delete(s.length - 1, s.length)
            return
        }

        // Detach while reformatting so the edit does not re-trigger this watcher
        val etMileage = fragment.view!!.findViewById<EditText>(R.id.etMileage)
        etMileage.removeTextChangedListener(this)
        // For example, 12345 becomes "12,345".
        val valueStr = String.format(Locale.US, "%,d", value)
        s.clear()
        s.append(valueStr)

        fragment.view!!.findViewById<EditText>(R.id.etMileage).addTextChangedListener(this)
        // The view model gets unformatted digits, such as "12345".
        fragment.viewModel.setMileage("$value")
    }

    override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {

    }

    override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {

    }
}

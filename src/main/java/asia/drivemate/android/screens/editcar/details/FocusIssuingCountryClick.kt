package asia.drivemate.android.screens.editcar.details

import android.view.View
import asia.drivemate.android.R
import com.hbb20.CountryCodePicker

/**
 * Asks the direct parent of the pickerIssuingCountry picker to focus on it; fragment.view must be
 * non-null or this throws.
 */
class FocusIssuingCountryClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.view!!.findViewById<CountryCodePicker>(R.id.pickerIssuingCountry).parent.requestChildFocus(fragment.view!!.findViewById(R.id.pickerIssuingCountry),
            fragment.view!!.findViewById(R.id.pickerIssuingCountry))
    }
}

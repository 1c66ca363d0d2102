package asia.drivemate.android.screens.editcar.details

import android.view.View
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * Asks the direct parent of the rv_brand_model list to focus on it; fragment.view must be non-null
 * or this throws.
 */
class FocusBrandModelClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.view!!.findViewById<EpoxyRecyclerView>(R.id.rv_brand_model).parent.requestChildFocus(fragment.view!!.findViewById(R.id.rv_brand_model),
            fragment.view!!.findViewById(R.id.rv_brand_model))
    }
}

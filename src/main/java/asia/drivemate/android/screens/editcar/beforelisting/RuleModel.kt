/*
 * Epoxy model for one rule row inflated from item_car_listing_rule. Its holder caches the tvText
 * view when the row view is bound, and bind then writes the rule string into that cached view.
 */
package asia.drivemate.android.screens.editcar.beforelisting

import android.view.View
import android.widget.TextView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_car_listing_rule)
abstract class RuleModel : EpoxyModelWithHolder<RuleModel.Holder>() {

    /**
     * Defaults to an empty string, so a model built without a rule shows blank text.
     */
    @EpoxyAttribute var rule: String = ""

    override fun bind(holder: Holder) {
        super.bind(holder)

        // Bind information to UI.
        holder.setRule(rule)

    }

    class Holder : EpoxyHolder() {
        private lateinit var tvText: TextView

        override fun bindView(itemView: View?) {
            itemView?.let {
                tvText = it.findViewById(R.id.tvText)
            }
        }

        // Set rule text
        fun setRule(rule: String) {
            tvText.text = rule
        }

    }
}

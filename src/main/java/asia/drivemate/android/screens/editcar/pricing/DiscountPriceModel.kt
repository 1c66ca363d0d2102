/*
 * Renders one discount row in an Epoxy list: bind writes rangeDays as the title and pricePerDay as
 * the subtitle into the views that the Holder looked up in bindView.
 */
package asia.drivemate.android.screens.editcar.pricing

import android.view.View
import android.widget.TextView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class DiscountPriceModel : EpoxyModelWithHolder<DiscountPriceModel.Holder>() {

    var rangeDays = ""
    var pricePerDay = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setSubtitle(pricePerDay)
        holder.setTitle(rangeDays)
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvSubtitle: TextView
        private lateinit var tvTitle: TextView

        override fun bindView(itemView: View?) {
            // With a null itemView the views stay unset, and a later setTitle or setSubtitle call
            // would throw.
            if (itemView != null) {
                tvTitle = itemView.findViewById(R.id.tvTitle)
                tvSubtitle = itemView.findViewById(R.id.tvPrice)
            }
        }

        fun setSubtitle(subTitle: String) {
            tvSubtitle.text = subTitle
        }

        fun setTitle(title: String) {
            tvTitle.text = title
        }

    }
}

/*
 * Shows a plain text heading in an Epoxy list. bind copies title into the holder's TextView, so
 * bindView must have found that view before bind runs.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View
import android.widget.TextView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class CarInfoTitleModel : EpoxyModelWithHolder<CarInfoTitleModel.Holder>() {

    @EpoxyAttribute
    var title: String = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setTitle(title)
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvTitle: TextView

        override fun bindView(itemView: View?) {
            // If itemView is null, tvTitle stays unset and setTitle then throws.
            itemView?.let {
                tvTitle = itemView.findViewById(R.id.tvTitle)
            }
        }

        fun setTitle(title: String) {
            tvTitle.text = title
        }
    }
}

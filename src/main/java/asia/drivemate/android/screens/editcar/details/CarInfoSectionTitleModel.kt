/*
 * Epoxy row model for a section heading: bind writes the title into the single TextView that
 * Holder finds by id.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View
import android.widget.TextView

import asia.drivemate.android.R

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class CarInfoSectionTitleModel : EpoxyModelWithHolder<CarInfoSectionTitleModel.Holder>() {

    var title: String = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setTitle(title)
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvTitle: TextView

        /**
         * If itemView is null, tvTitle stays uninitialized and a later setTitle call would throw.
         */
        override fun bindView(itemView: View?) {
            itemView?.let {
                tvTitle = itemView.findViewById(R.id.tvTitle)
            }
        }

        fun setTitle(title: String) {
            tvTitle.text = title
        }
    }
}

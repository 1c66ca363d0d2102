/*
 * Epoxy row model for a selectable option with a title and an icon. bind pushes the title, icon
 * and selected state into the Holder and routes taps on the root layout to an optional callback.
 * The Holder's views are lateinit, so bindView must find them before any setter runs.
 */
package asia.drivemate.android.screens.editcar.details

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import asia.drivemate.android.R

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class CarInfoSelectableModel : EpoxyModelWithHolder<CarInfoSelectableModel.Holder>() {

    var title: String = ""

    var icon: String = ""

    var selected: Boolean = false

    var onClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setTitle(title)
        holder.setImage(icon)
        holder.setSelected(selected)
        holder.rootView.setOnClickListener { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvTitle: TextView
        private lateinit var ivIcon: ImageView
        lateinit var rootView: LinearLayout

        override fun bindView(itemView: View?) {
            itemView?.let {
                tvTitle = itemView.findViewById(R.id.tvTitle)
                ivIcon = itemView.findViewById(R.id.ivIcon)
                rootView = itemView.findViewById(R.id.rootView)
            }
        }

        fun setTitle(title: String) {
            tvTitle.text = title
        }

        fun setImage(icon: String) {
            ivIcon.setImageURI(Uri.parse(icon))
        }

        /**
         * Both branches set the text color and the background, and the icon tint is either set or
         * cleared, because a recycled holder may still show the previous row's state. For example,
         * a row bound as selected and then reused for an unselected item has its white tint
         * cleared and its background removed.
         */
        fun setSelected(selected: Boolean) {
            if (selected) {
                tvTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.white))
                rootView.background = ContextCompat.getDrawable(rootView.context, R.drawable.background_car_info_selectable)
                ivIcon.setColorFilter(ContextCompat.getColor(rootView.context, R.color.white))
            } else {
                ivIcon.clearColorFilter()
                tvTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.dark_charcoal))
                rootView.background = null
            }
        }
    }
}

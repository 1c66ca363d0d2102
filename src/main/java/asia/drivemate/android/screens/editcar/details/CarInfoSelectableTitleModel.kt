/*
 * Draws a tappable title row with an optional icon in an Epoxy list, styled by whether it is
 * selected. The values set on the model are copied into the Holder each time bind runs. The Holder
 * finds its views once in bindView, and bind has to come after that because the setters use
 * lateinit fields.
 */
package asia.drivemate.android.screens.editcar.details

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class CarInfoSelectableTitleModel : EpoxyModelWithHolder<CarInfoSelectableTitleModel.Holder>() {

    @EpoxyAttribute
    var title: String = ""

    @EpoxyAttribute
    var icon: String = ""

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setTitle(title)
        holder.setImage(icon)
        holder.setSelected(selected)

        // The listener reads onClick when the row is tapped, so if it is null the tap does
        // nothing.
        holder.rootView.setOnClickListener { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvTitle: TextView
        private lateinit var ivIcon: ImageView

        lateinit var rootView: LinearLayout

        /**
         * When itemView is null, no views are looked up, and any later setter throws
         * UninitializedPropertyAccessException.
         */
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
            // An empty icon hides the image view; any other value leaves it shown with the URI
            // parsed from that string.
            ivIcon.visibility = if (icon.isEmpty()) View.GONE else View.VISIBLE
        }

        fun setSelected(selected: Boolean) {
            // Each branch resets the text colour, icon tint and background that the other branch
            // sets. Holders are reused across rows, so without this one row could keep another
            // row's styling.
            if (selected) {
                tvTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.white))
                rootView.background = ContextCompat.getDrawable(rootView.context, R.drawable.background_car_info_selectable)
                ivIcon.setColorFilter(ContextCompat.getColor(rootView.context, R.color.white))
            } else {
                ivIcon.clearColorFilter()
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.dark_charcoal
                    )
                )
                rootView.background = null
            }
        }
    }
}

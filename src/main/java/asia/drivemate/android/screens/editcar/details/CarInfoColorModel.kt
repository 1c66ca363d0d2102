/*
 * Epoxy list row that shows a color choice as a circular swatch with a capitalized title. bind
 * hands the title, and the color with its selected flag, to the Holder, which must already have
 * found its views in bindView. It then attaches a click listener.
 */
package asia.drivemate.android.screens.editcar.details

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

abstract class CarInfoColorModel : EpoxyModelWithHolder<CarInfoColorModel.Holder>() {

    @EpoxyAttribute
    var title = ""

    @EpoxyAttribute
    var color = ""

    @EpoxyAttribute
    var selected = false

    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setTitle(title)
        holder.setColor(color, selected)
        // onClick is read when the click happens, so a null callback makes the row ignore clicks.
        holder.rootView.setOnClickListener { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvColor: TextView
        private lateinit var ivIcon: SimpleDraweeView
        lateinit var rootView: LinearLayout

        override fun bindView(itemView: View?) {
            // With a null itemView the lateinit views stay unset, and any later setTitle or
            // setColor call throws.
            itemView?.let {
                tvColor = it.findViewById(R.id.tvColor)
                ivIcon = it.findViewById(R.id.ivColor)
                rootView = it.findViewById(R.id.rootView)
            }
        }

        fun setTitle(title: String) {
            tvColor.text = title.capitalize()
        }

        /**
         * A selected swatch gets a colorPrimary border, any other a dm_black one. The 3dp width is
         * converted to pixels for the device.
         */
        fun setColor(colorHex: String, selected: Boolean) {
            val roundingParams = RoundingParams.asCircle()
            val borderColor = if (selected) {
                ContextCompat.getColor(ivIcon.context, R.color.colorPrimary)
            } else {
                ContextCompat.getColor(ivIcon.context, R.color.dm_black)
            }
            roundingParams.setBorder(borderColor, pixelFromDp(ivIcon.context, 3f))
            ivIcon.hierarchy.roundingParams = roundingParams

            // Color.parseColor throws IllegalArgumentException unless colorHex is "#RRGGBB",
            // "#AARRGGBB" or a color name Android knows. The swatch is drawn as a placeholder, so
            // no image ever has to load.
            val drawable = ColorDrawable(Color.parseColor(colorHex))
            ivIcon.hierarchy.setPlaceholderImage(drawable)
        }
    }

}

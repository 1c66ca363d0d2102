/*
 * Epoxy row model that shows a title and a subtitle and forwards taps on its root layout to an
 * optional callback. Holder looks up its three views once in bindView, and bind copies the model's
 * current fields into them on every bind.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import asia.drivemate.android.R

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class CarInfoModel : EpoxyModelWithHolder<CarInfoModel.Holder>() {

    var title: String = ""

    var subTitle: String = ""

    var onClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setSubtitle(subTitle)
        holder.setTitle(title)
        // The lambda reads onClick at tap time, and a null callback makes the tap do nothing.
        holder.rootView.setOnClickListener { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvTitle: TextView
        private lateinit var tvSubtitle: TextView
        lateinit var rootView: LinearLayout

        override fun bindView(itemView: View?) {
            itemView?.let {
                tvTitle = itemView.findViewById(R.id.tvTitle)
                tvSubtitle = itemView.findViewById(R.id.tvEditSubtitle)
                rootView = itemView.findViewById(R.id.rootView)
            }
        }

        fun setTitle(title: String) {
            tvTitle.text = title
        }

        fun setSubtitle(subTitle: String) {
            tvSubtitle.text = subTitle
        }
    }
}

/*
 * Defines the Epoxy row for one language. Epoxy's annotation processor generates
 * LanguageItemModel_ from the @EpoxyAttribute fields. bind pushes those values into a Holder whose
 * views are looked up in bindView. Name, flag drawable, check-mark visibility and click handler
 * are all set again on every bind.
 */
package asia.drivemate.android.screens.account.settings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import asia.drivemate.android.R

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_language)
abstract class LanguageItemModel : EpoxyModelWithHolder<LanguageItemModel.Holder>() {
    @EpoxyAttribute
    var name: String = ""

    @EpoxyAttribute
    var flag: Int = 0

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)

        with(holder) {
            setName(name)
            setFlag(flag)
            setIsChecked(selected)
            // This replaces any listener left from an earlier binding of the recycled view, so a
            // click calls this model's onClick.
            rootView.setOnClickListener { onClick?.invoke() }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var rootView: LinearLayout
        private lateinit var ivFlag: ImageView
        private lateinit var ivChecked: ImageView
        private lateinit var tvName: TextView

        override fun bindView(itemView: View?) {
            // If itemView is null the lateinit views stay unset, and any later setter call would
            // throw.
            itemView?.let {
                ivFlag = it.findViewById(R.id.ivFlag)
                tvName = it.findViewById(R.id.tvLanguageName)
                ivChecked = it.findViewById(R.id.ivChecked)
                rootView = it.findViewById(R.id.rootView)
            }
        }

        fun setName(name: String) {
            tvName.text = name
        }

        fun setFlag(resourceId: Int) {
            // The drawable is resolved with the image view's own context.
            val drawable = ContextCompat.getDrawable(ivFlag.context, resourceId)
            ivFlag.setImageDrawable(drawable)
        }

        fun setIsChecked(checked: Boolean) {
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the check mark.
            ivChecked.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }
}

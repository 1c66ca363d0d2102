/*
 * Shows one car photo tile in an Epoxy list. The model holds the name, photo URL, cover-tag flag
 * and click callback as attributes, and bind pushes each of them into a Holder whose views are
 * looked up once in bindView. bindView must run before any setter, because the setters use
 * lateinit views.
 */
package asia.drivemate.android.screens.editcar.photos

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.view.SimpleDraweeView

abstract class CarPhotoModel : EpoxyModelWithHolder<CarPhotoModel.Holder>() {

    @EpoxyAttribute
    var name: String = ""

    @EpoxyAttribute
    var url: String = ""

    @EpoxyAttribute
    var showCoverPhotoTag: Boolean = false

    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setTitle(name)
        holder.setPhoto(url)
        // The cover label is set to GONE rather than INVISIBLE, so tiles without it leave no empty
        // space for it.
        holder.setCoverTag(if (showCoverPhotoTag) View.VISIBLE else View.GONE)
        holder.setCallback(onClick)
    }

    class Holder : EpoxyHolder() {
        private lateinit var tvTitle: TextView
        private lateinit var ivCarPhoto: SimpleDraweeView
        private lateinit var coverTag: TextView
        private lateinit var foregroundView: CardView

        override fun bindView(itemView: View?) {
            // When itemView is null, no views are looked up, and the later setters would fail on
            // the uninitialised lateinit fields.
            itemView?.let {
                tvTitle = it.findViewById(R.id.tvPhotoName)
                ivCarPhoto = it.findViewById(R.id.ivCarPhoto)
                coverTag = it.findViewById(R.id.tvCoverTag)
                foregroundView = it.findViewById(R.id.foregroundView)
            }
        }

        fun setPhoto(url: String) {
            ivCarPhoto.setImageURI(url)
        }

        fun setTitle(title: String) {
            tvTitle.text = title
        }

        fun setCoverTag(visibility: Int) {
            coverTag.visibility = visibility
        }

        fun setCallback(callback: (() -> Unit)?) {
            // The listener is attached even when callback is null, and a tap then does nothing.
            foregroundView.setOnClickListener { callback?.invoke() }
        }
    }
}

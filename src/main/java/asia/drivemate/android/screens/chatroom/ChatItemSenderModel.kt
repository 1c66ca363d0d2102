package asia.drivemate.android.screens.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A new Epoxy model containing a [View].
 *
 * This will generate a ChatItemSenderModel_ class that you can add to your EpoxyController,
 * making the view easier to reuse across your app, and adds the ability to test the view's binding
 * behavior.
 */
@EpoxyModelClass(layout = R.layout.item_chat_sender)
abstract class ChatItemSenderModel : EpoxyModelWithHolder<ChatItemSenderModel.Holder>() {

    @EpoxyAttribute
    @JvmField
    var onImageClick: ((String) -> Unit)? = null

    @EpoxyAttribute
    var onProfilePhotoClick: (() -> Unit)? = null

    @EpoxyAttribute
    var photo: String = ""

    @EpoxyAttribute
    var image: String = ""

    @EpoxyAttribute
    var message: String = ""

    @EpoxyAttribute
    var messageType: String = ""

    @EpoxyAttribute
    var time: String = ""

    /**
     * This is called when your model is bound, at which point you can bind your data to your view
     * using the held View.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Only the exact string "Text" shows the text bubble. Any other messageType, including an
        // empty one, is drawn as an image.
        if (messageType == "Text") {
            holder.setMessage(message)
        } else {
            holder.setImage(image)
        }
        holder.setTime(time)
        holder.setProfileImage(photo)
        holder.setProfileClick(onProfilePhotoClick)

        // Set on every bind so a reused holder never reports the previous row's image URL. For
        // text rows the image view is hidden, so it cannot be tapped.
        holder.setImageClick(image, onImageClick)
    }

    /**
     * Always override this with your model's holder class.
     */
    class Holder : EpoxyHolder() {
        private lateinit var ivAvatar : SimpleDraweeView
        private lateinit var tvMessage: TextView
        private lateinit var tvImage: ImageView
        private lateinit var tvTime: TextView

        override fun bindView(itemView: View) {
            itemView?.let {
                ivAvatar = it.findViewById(R.id.ciAvatar) as SimpleDraweeView
                tvMessage = it.findViewById(R.id.tvMessage) as TextView
                tvImage = it.findViewById(R.id.tvImage) as ImageView
                tvTime = it.findViewById(R.id.tvTime) as TextView
            }
        }

        fun setProfileImage(url: String) {
            Glide.with(ivAvatar.context).load(url).into(ivAvatar)
        }

        fun setMessage(msg: String) {
            // Both visibilities are set every time because one holder is reused for both text rows
            // and image rows.
            tvMessage.visibility = View.VISIBLE
            tvImage.visibility = View.GONE
            tvMessage?.text = msg
        }

        fun setImage(url: String) {
            tvMessage.visibility = View.GONE
            tvImage.visibility = View.VISIBLE
            val options = RequestOptions()
                    .placeholder(R.drawable.ic_car_photo_empty)
                    .error(R.drawable.ic_car_photo_empty)

            // The placeholder and the error drawable are the same, so a failed load looks the same
            // as one still loading.
            Glide.with(tvImage.context).load(url).apply(options).into(tvImage)

        }

        fun setTime(date: String) {
            tvTime?.text = date
        }

        fun setProfileClick(listener: (() -> Unit)? = null) {
            // The avatar stays clickable even when listener is null. A tap then does nothing.
            ivAvatar.setOnClickListener {
                listener?.invoke()
            }
        }

        fun setImageClick(url: String, listener: ((url: String) -> Unit)? = null) {
            // The URL is captured when the listener is set, not when the view is tapped.
            tvImage.setOnClickListener {
                listener?.invoke(url)
            }
        }
    }
}

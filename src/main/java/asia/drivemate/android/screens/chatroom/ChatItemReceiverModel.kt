/*
 * Binds one message row in the chat list, showing either text or a Glide-loaded image, plus a time
 * label. Epoxy fills the attributes, then bind hands them to the Holder. The Holder's bindView
 * looks up the row's views once, so its setters can toggle and fill them.
 */
package asia.drivemate.android.screens.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@EpoxyModelClass()
abstract class ChatItemReceiverModel : EpoxyModelWithHolder<ChatItemReceiverModel.Holder>() {
    @EpoxyAttribute
    var message = ""

    @EpoxyAttribute
    @JvmField
    var onImageClick: ((url: String) -> Unit)? = null

    @EpoxyAttribute
    var image = ""

    @EpoxyAttribute
    var time = ""

    @EpoxyAttribute
    var messageType = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        // messageType holds the content type's enum name, so only a constant named exactly "Text"
        // shows text. Any other value is treated as an image.
        if(messageType == "Text") {
            holder.setMessage(message)
        } else {
            holder.setImage(image)
        }

        holder.setTime(time)
        // The click is attached on every bind, including text rows where the image view is hidden.
        // It replaces any listener left from an earlier binding of a recycled view.
        holder.setImageClick(image, onImageClick)

    }

    class Holder : EpoxyHolder() {
        lateinit var rootView: LinearLayout
        private lateinit var tvMessage: TextView
        private lateinit var tvImage: ImageView
        private lateinit var tvTime: TextView

        override fun bindView(itemView: View?) {
            if (itemView != null) {
                tvMessage = itemView.findViewById(R.id.tvMessage)
                tvImage = itemView.findViewById(R.id.tvImage)
                tvTime = itemView.findViewById(R.id.tvTime)
                rootView = itemView.findViewById(R.id.rootView)
            }
        }

        /**
         * Each setter sets the visibility of both views, because a recycled holder may still show
         * the other mode.
         */
        fun setMessage(msg: String) {
            tvMessage.visibility = View.VISIBLE
            tvImage.visibility = View.GONE
            tvMessage.text = msg
        }

        fun setImage(url: String) {
            tvMessage.visibility = View.GONE
            tvImage.visibility = View.VISIBLE

            // The empty-photo drawable shows while the image loads and stays if the load fails.
            val options = RequestOptions()
                .placeholder(R.drawable.ic_car_photo_empty)
                .error(R.drawable.ic_car_photo_empty)

            Glide.with(tvImage.context)
                .load(url)
                .apply(options)
                .into(tvImage)

        }

        fun setTime(date: String) {
            tvTime.text = date
        }


        fun setImageClick(url: String, listener: ((url: String) -> Unit)? = null) {
            tvImage.setOnClickListener {
                listener?.invoke(url)
            }
        }
    }

}

/*
 * Renders one non-smart-match notification row through Epoxy: the controller sets the annotated
 * attributes, and bind pushes each one into the Holder, which cached the row's child views in
 * bindView. The type string is turned into a NotificationType to pick an icon, the read flag picks
 * the background color, and the click lambda is attached to the whole row. The Holder setters rely
 * on bindView having run first, because touching the lateinit view fields earlier throws.
 */
package asia.drivemate.android.screens.notification

import android.text.SpannableString
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.data.entities.NotificationType
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.view.SimpleDraweeView

@EpoxyModelClass
abstract class NormalNotificationItemModel : EpoxyModelWithHolder<NormalNotificationItemModel.Holder>() {
    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    /**
     * Must match a NotificationType constant name exactly, because setType looks it up with
     * valueOf.
     */
    @EpoxyAttribute
    var type: String = ""

    @EpoxyAttribute
    var title = SpannableString("")

    @EpoxyAttribute
    var content = SpannableString("")

    @EpoxyAttribute
    var dateTime: String = ""

    @EpoxyAttribute
    var thumbnail: String = ""

    @EpoxyAttribute
    var read = false

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.setType(type)
        holder.setPhoto(thumbnail)
        holder.setTitle(title)
        holder.setContent(content)
        holder.setDateTime(dateTime)
        holder.setBackground(read)

        // Wraps onClick in a new lambda, so the listener reads the attribute when the row is
        // clicked, and a null onClick does nothing.
        holder.setCallback { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        private lateinit var rootView: RelativeLayout
        private lateinit var pictureImageView: SimpleDraweeView
        private lateinit var titleTextView: TextView
        private lateinit var contentTextView: TextView
        private lateinit var dateTimeTextView: TextView

        override fun bindView(itemView: View?) {
            // On a null view the fields stay unset, so any later setter call fails with an
            // uninitialized lateinit error.
            if (itemView != null) {
                rootView = itemView.findViewById(R.id.rootView)
                pictureImageView = itemView.findViewById(R.id.ciAvatar)
                titleTextView = itemView.findViewById(R.id.tvTitle)
                contentTextView = itemView.findViewById(R.id.tvContent)
                dateTimeTextView = itemView.findViewById(R.id.tvTime)
            }
        }

        fun setType(type: String) {

            // valueOf throws IllegalArgumentException for a name with no matching constant, and
            // types without a branch here leave the image view as it was.
            when (NotificationType.valueOf(type)) {
                NotificationType.Trip -> pictureImageView.setActualImageResource(R.drawable.ic_notification_trip)
                NotificationType.Message -> pictureImageView.setActualImageResource(R.drawable.ic_notification_message)
                NotificationType.Order -> pictureImageView.setActualImageResource(R.drawable.ic_notification_order)
                NotificationType.Profile -> pictureImageView.setActualImageResource(R.drawable.ic_notification_profile)
                NotificationType.Review -> pictureImageView.setActualImageResource(R.drawable.ic_notification_review)
                else -> {
                }
            }
        }

        fun setPhoto(url: String) {
        }

        fun setDateTime(dateTime: String) {
            dateTimeTextView.text = dateTime
        }

        fun setTitle(title: SpannableString) {
            titleTextView.text = title
        }

        fun setContent(content: SpannableString) {
            contentTextView.text = content
        }

        fun setBackground(isRead: Boolean) {
            // Read rows get white and unread rows get white_smoke, with the color resolved against
            // the row's own context.
            rootView.setBackgroundColor(ContextCompat.getColor(rootView.context, if (isRead) R.color.white else R.color.white_smoke))
        }

        fun setCallback(callback: (() -> Unit)?) {
            rootView.setOnClickListener { callback?.invoke() }
        }
    }
}

/*
 * Renders one smart-match notification row in an Epoxy list. The model holds the row's data in
 * mutable properties, and bind pushes them into a Holder whose view references are looked up once
 * in bindView, so the Holder setters work only after bindView has run. The status picks the label,
 * one color shared by the label and the bullet icon, and whether the detail button shows. Both the
 * button and the whole row send taps to the same onClick, and read rows get a different background
 * from unread ones.
 */
package asia.drivemate.android.screens.notification

import android.text.SpannableString
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import asia.drivemate.android.R
import asia.drivemate.data.entities.SmartMatchStatus

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.view.SimpleDraweeView

abstract class SmartMatchNotificationItemModel :
    EpoxyModelWithHolder<SmartMatchNotificationItemModel.Holder>() {

    var onClick: (() -> Unit)? = null

    var read: Boolean = false

    var title = SpannableString("")

    var dateTime: String = ""

    var thumbnail: String = ""

    var status: SmartMatchStatus = SmartMatchStatus.PENDING

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setPhoto(thumbnail)
        holder.setTitle(title)
        // The lambda reads onClick only when tapped, so the button uses whatever callback the
        // model holds at that moment rather than the one present at bind time.
        holder.setStatus(status) { onClick?.invoke() }
        holder.setDateTime(dateTime)
        holder.setBackground(read)
        holder.setCallback { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {

        private lateinit var rootView: RelativeLayout
        private lateinit var pictureImageView: SimpleDraweeView
        private lateinit var statusTextView: TextView
        private lateinit var titleTextView: TextView
        private lateinit var dateTimeTextView: TextView
        private lateinit var btnDetail: Button
        private lateinit var bulletImageView: ImageView

        override fun bindView(itemView: View?) {
            // A null itemView leaves every lateinit view unset, and any later setter call would
            // then throw UninitializedPropertyAccessException.
            itemView?.let {
                rootView = it.findViewById(R.id.rootView)
                pictureImageView = it.findViewById(R.id.ciAvatar)
                statusTextView = it.findViewById(R.id.tvStatus)
                titleTextView = it.findViewById(R.id.tvTitle)
                dateTimeTextView = it.findViewById(R.id.tvTime)
                btnDetail = it.findViewById(R.id.btnDetail)
                bulletImageView = it.findViewById(R.id.ivBullet)
            }
        }

        fun setPhoto(url: String) {
            pictureImageView.setImageURI(url)
        }

        fun setStatus(status: SmartMatchStatus, callback: (() -> Unit)?) {
            // ACCEPT is not listed below, so it and any other unlisted status keep this accepted
            // label.
            var stringId = R.string.accepted_smart_match
            when (status) {
                SmartMatchStatus.PENDING -> stringId =
                    R.string.pending_smart_match
                SmartMatchStatus.REJECT -> stringId =
                    R.string.ignore_smart_match
                SmartMatchStatus.EXPIRED -> stringId =
                    R.string.expired_smart_match
                SmartMatchStatus.CANCEL ->stringId =
                    R.string.cancel_smart_match
                SmartMatchStatus.CONFIRM -> stringId =
                    R.string.confirm_smart_match
                else -> {
                }
            }

            val context = statusTextView.context

            statusTextView.text = context.getString(stringId)
            // Green is used only by CONFIRM and any status not listed; ACCEPT shares yellow with
            // PENDING, so an accepted row differs from a pending one only in its label.
            var colorId = R.color.green
            when (status) {
                SmartMatchStatus.PENDING -> colorId = R.color.yellow
                SmartMatchStatus.ACCEPT -> colorId = R.color.yellow
                SmartMatchStatus.REJECT -> colorId = R.color.colorPrimary
                SmartMatchStatus.EXPIRED -> colorId = R.color.gray74
                SmartMatchStatus.CANCEL -> colorId = R.color.colorPrimary
                else -> {
                }
            }
            val color = ContextCompat.getColor(statusTextView.context, colorId)
            statusTextView.setTextColor(color)
            bulletImageView.setColorFilter(color)
            // Only a pending match shows the detail button; for example, an EXPIRED row shows a
            // gray label and no button.
            if(status == SmartMatchStatus.PENDING) {
                btnDetail.visibility = View.VISIBLE
            } else {
                btnDetail.visibility = View.GONE
            }
            // The listener is set even when the button is hidden, so a recycled holder never keeps
            // the previous row's callback.
            btnDetail.setOnClickListener {
                callback?.invoke()
            }
        }

        fun setDateTime(dateTime: String) {
            dateTimeTextView.text = dateTime
        }

        fun setTitle(title: SpannableString) {
            titleTextView.text = title
        }

        fun setBackground(isRead: Boolean) {
            rootView.setBackgroundColor(
                ContextCompat.getColor(
                    rootView.context,
                    if (isRead) R.color.white_smoke else R.color.white
                )
            )
        }

        fun setCallback(callback: (() -> Unit)?) {
            rootView.setOnClickListener { callback?.invoke() }
        }
    }
}

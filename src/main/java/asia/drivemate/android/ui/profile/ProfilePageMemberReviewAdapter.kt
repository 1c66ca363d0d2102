/*
 * Shows a RenterReviewsSummary row in a sectioned RecyclerView. The row holds the last review
 * comment, a styled line made of the reviewer name and date, and an avatar that opens a
 * ProfileActivity when tapped.
 */
package asia.drivemate.android.ui.profile

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.model.RenterReviewsSummary
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import kotlinx.android.synthetic.main.item_profile_user_review.view.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat

class ProfilePageMemberReviewAdapter :
    SectionRecyclerViewAdapter.SectionViewAdapter<RenterReviewsSummary, ProfilePageMemberReviewAdapter.ViewHolder> {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        layoutInflater.inflate(R.layout.item_profile_user_review, parent, false).also {
            return ViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RenterReviewsSummary, position: Int) {
        holder.itemView.tvMessage.text = item.lastReviewComment

        // The date pattern is applied using the device's default locale, so month abbreviations
        // follow the system language.
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        // With no last review date, the date part is empty and the line ends with " - ".
        val dateStr = if (item.lastReviewDate != null) dateFormat.format(item.lastReviewDate) else ""
        // For a reviewer named "A B", the line reads "A B - 07 Mar 2021", and indexOf(" - ")
        // returns 3. The bold and size spans then cover positions 0 to 3, which is just "A B", and
        // the gray span covers everything from position 3, starting at " - ", to the end.
        val nameDate = "%s - %s".format(item.reviewBy.firstName + " " + item.reviewBy.lastName, dateStr)
        // Reviewer name in bold at a fixed size, date part in gray
        val span = SpannableString(nameDate)
        val colorSecondary = ContextCompat.getColor(holder.itemView.context, R.color.gray)
        span.setSpan(ForegroundColorSpan(colorSecondary), nameDate.indexOf(" - "), span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, nameDate.indexOf(" - "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // AbsoluteSizeSpan with a single int takes pixels, so 14dp is converted to pixels for the
        // current screen density first.
        val nameTextSize = pixelFromDp(holder.itemView.context, 14f).toInt()
        span.setSpan(AbsoluteSizeSpan(nameTextSize), 0, nameDate.indexOf(" - "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.itemView.tvName.text = span

        // A blank picture value is replaced with an empty string before being turned into a Uri.
        val profilePicture = if (item.reviewBy.profilePicture.isNotBlank()) item.reviewBy.profilePicture else ""

        holder.itemView.ciAvatar.setImageURI(profilePicture.toUri().toString())
        // The id opened here is the summary's _renterId, not an id taken from reviewBy.
        holder.itemView.ciAvatar.setOnClickListener {
            holder.itemView.context.startActivity<ProfileActivity>(
                ProfileActivity.EXTRA_USER_ID to item._renterId
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

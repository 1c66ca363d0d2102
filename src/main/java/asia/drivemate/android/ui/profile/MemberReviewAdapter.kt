/*
 * Shows one Review per row inside a sectioned RecyclerView. onCreateViewHolder inflates
 * item_user_review into a plain holder, and onBindViewHolder fills in the message, the reviewer's
 * full name, the review date and the avatar, then makes the avatar open that reviewer's
 * ProfileActivity.
 */
package asia.drivemate.android.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.toLocalDateTime
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import kotlinx.android.synthetic.main.item_user_review.view.*
import org.jetbrains.anko.startActivity

class MemberReviewAdapter :
    SectionRecyclerViewAdapter.SectionViewAdapter<Review, MemberReviewAdapter.ViewHolder> {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        layoutInflater.inflate(R.layout.item_user_review, parent, false).also {
            // The return inside also exits onCreateViewHolder directly, handing back a holder that
            // wraps the inflated row.
            return ViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Review, position: Int) {
        val user = item.user

        holder.itemView.tvMessage.text = item.message
        holder.itemView.tvName.text = "%s %s".format(user.firstName, user.lastName)
        // createAt is converted to a local date-time and printed as day, short month and
        // four-digit year, such as "07 Mar 2021".
        holder.itemView.tvDate.text = item.createAt.toLocalDateTime().toString("dd MMM yyyy")

        holder.itemView.ciAvatar.setImageURI(user.profilePicture.toUri().toString())
        // The listener passes the reviewer's user id as EXTRA_USER_ID, so tapping an avatar opens
        // the profile screen for that reviewer.
        holder.itemView.ciAvatar.setOnClickListener {
            holder.itemView.context.startActivity<ProfileActivity>(
                ProfileActivity.EXTRA_USER_ID to item.user.id
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

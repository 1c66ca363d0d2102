/*
 * Binds Review items into the item_review layout as one section adapter inside a
 * SectionRecyclerViewAdapter. The outer adapter calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it. The holder caches no views, so each bind looks every view up again
 * by id.
 */
package asia.drivemate.android.ui.cardetails.reviews

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.roundHalf
import asia.drivemate.android.extensions.toLocalDateTime
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

import com.facebook.drawee.view.SimpleDraweeView

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class ReviewAdapter :
    SectionRecyclerViewAdapter.SectionViewAdapter<Review, ReviewAdapter.ViewHolder> {
    override fun onBindViewHolder(holder: ViewHolder, item: Review, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvMessage).text = item.reviewComment
        // A null or blank fullName shows an empty name.
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.fullName?.takeIf { it.isNotBlank() } ?: ""
        holder.itemView.findViewById<TextView>(R.id.tvDate).text =
            item.dateOfReview.toLocalDateTime().toString("MMMM d, yyyy")
        // The rating text is parsed as a float, so "4.5" gives 4.5 and text that does not parse
        // gives 0 before roundHalf is applied.
        holder.itemView.findViewById<MaterialRatingBar>(R.id.ratingBar).rating =
            (item.rating.toFloatOrNull() ?: 0f).roundHalf()
        // A null profilePicture becomes an empty string, which is parsed as a Uri and turned back
        // into a string for the avatar.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ciAvatar).setImageURI(Uri.parse(item.profilePicture ?: "").toString())
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, while parent still supplies
        // layout params.
        val view = layoutInflater.inflate(R.layout.item_review, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

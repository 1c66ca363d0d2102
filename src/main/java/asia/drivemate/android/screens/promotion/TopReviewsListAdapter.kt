/*
 * Binds ReviewsResponse items into item_top_reviews rows for a section-based RecyclerView adapter.
 * Each row shows the comment, renter first name, profile picture and star rating. Taps on the
 * read-more label go to the itemClick callback given by the caller.
 */
package asia.drivemate.android.screens.promotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.data.response.promotions.ReviewsResponse

import com.facebook.drawee.view.SimpleDraweeView

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class TopReviewsListAdapter(var context: Context , var itemClick: (ReviewsResponse) -> Unit) :
        SectionRecyclerViewAdapter.SectionViewAdapter<ReviewsResponse, TopReviewsListAdapter.ReviewsViewHolder> {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ReviewsViewHolder {
        // Inflates with the parent's context rather than the passed layoutInflater.
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_top_reviews, parent, false)
        return ReviewsViewHolder(view)
    }

    class ReviewsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder : ReviewsViewHolder, item: ReviewsResponse, position: Int) {
        /**
         * Non-recyclable, so a bound row's view is not reused for another item.
         */
        holder.setIsRecyclable(false)
        holder.itemView.findViewById<TextView>(R.id.tvReviewText).text = item.renterReviews?.reviewComment ?: ""
        holder.itemView.findViewById<TextView>(R.id.tvRenterName).text = item.renter?.firstName ?: ""
        /**
         * The picture is set only when one exists, so a row without one keeps the layout's default
         * image.
         */
        item.renter?.profilePicture?.let { pic -> holder.itemView.findViewById<SimpleDraweeView>(R.id.ivProfilePicture).setImageURI(pic) }
        /**
         * A missing rating shows as zero stars.
         */
        holder.itemView.findViewById<MaterialRatingBar>(R.id.rating).rating = item.renterReviews?.starRating?.toFloat() ?: 0f

        /**
         * Read more shows only for comments over 100 characters. When the comment is null,
         * visibility is not changed here and the layout's setting stays.
         */
        item.renterReviews?.reviewComment?.let {
            if(it.length > 100) holder.itemView.findViewById<TextView>(R.id.tvReadMore).visibility = View.VISIBLE
            else holder.itemView.findViewById<TextView>(R.id.tvReadMore).visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.tvReadMore).setOnClickListener {
            itemClick(item)
        }
    }
}

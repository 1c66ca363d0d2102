/*
 * Shows a car's reviews as cards, with the row at position 3 replaced by a "Show all N reviews"
 * footer. getItemViewType picks the type from the position, and onCreateViewHolder inflates the
 * matching card. onBindViewHolder fills that card from dataList at the same index. itemClick
 * serves the read-more link, and allReviewsClick fires on a tap on any row.
 */
package asia.drivemate.android.ui.cardetails.reviews

import android.content.Context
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

import com.facebook.drawee.view.SimpleDraweeView

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * View type ids returned by getItemViewType and matched again in onCreateViewHolder and
 * onBindViewHolder.
 */
private const val REVIEW_ITEM_TYPE = 0

private const val FOOTER_TYPE = 1

/**
 * context is used only for inflating, and totalReviews feeds only the footer text. dataList sets
 * the item count.
 */
class ReviewsCarDetailAdapter(
    var context: Context,
    var dataList: List<Review>,
    var totalReviews: Int,
    var itemClick: (Review) -> Unit,
    var allReviewsClick: (all: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemViewType(position: Int): Int {
        // The footer is tied to position 3 alone, and the count is dataList.size. A list of three
        // or fewer reviews shows no footer. With five reviews, positions 0 to 2 and 4 are cards
        // and 3 is the footer.
        if (position == 3) {
            return FOOTER_TYPE
        }
        return REVIEW_ITEM_TYPE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            REVIEW_ITEM_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_cardetail_review_card, parent, false)
                return ReviewsNewViewHolder(view)
            }
            FOOTER_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_cardetail_allreview_card, parent, false)
                return FooterViewHolder(view)
            }
        }
        // Any other view type falls back to a review card.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_cardetail_review_card, parent, false)
        return ReviewsNewViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This runs before the type check, so the footer row also indexes dataList. Position 3
        // stays inside the list because getItemCount is dataList.size.
        val review = dataList[position]

        if (holder.itemViewType == REVIEW_ITEM_TYPE) {
            holder.itemView.findViewById<TextView>(R.id.tvMessage).text = review.reviewComment
            // A null name shows as an empty string. A blank name such as two spaces fails takeIf
            // and is formatted back unchanged, so it shows as it is.
            holder.itemView.findViewById<TextView>(R.id.tvName).text =
                review.fullName?.takeIf { it.isNotBlank() } ?: "%s".format(review.fullName.orEmpty())
            holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                review.dateOfReview.toLocalDateTime().toString("MMMM d, yyyy")
            holder.itemView.findViewById<MaterialRatingBar>(R.id.ratingBar).rating =
                (review.rating.toFloatOrNull() ?: 0f).roundHalf()
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ciAvatar)
                .setImageURI(Uri.parse(review.profilePicture ?: "").toString())
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ciAvatar)
                .setOnClickListener {

                }
            // A null comment hides tvReadMore like a short one. INVISIBLE keeps the
            // space the link takes up.
            (review.reviewComment ?: "").let {
                // The link appears only past 100 characters: a 101-character comment shows it and
                // a 100-character one hides it.
                if (it.length > 100) {
                    holder.itemView.findViewById<TextView>(R.id.tvReadMore).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvReadMore).visibility =
                        View.INVISIBLE
                }
            }
            // The link, not the card, passes the review to itemClick.
            holder.itemView.findViewById<TextView>(R.id.tvReadMore).setOnClickListener {
                itemClick.invoke(review)
            }
        } else {
            // The footer count comes from totalReviews, not from dataList.size.
            holder.itemView.findViewById<TextView>(R.id.cardTvAllReviews).text =
                "Show all $totalReviews reviews"
        }

        // This listener is set on every row, review cards included, and always passes true.
        holder.itemView.setOnClickListener {
            allReviewsClick.invoke(true)
        }
    }


    /**
     * The footer takes one of these slots, so the row count equals the number of reviews rather
     * than one more.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

}

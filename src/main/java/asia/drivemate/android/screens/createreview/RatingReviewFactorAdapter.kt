/*
 * Binds each rating factor to a row showing its name and an editable star bar. Star changes are
 * written straight back into the bound RatingReviewFactor, so the item list itself holds the
 * user's current ratings. The bar never leaves a rating below one star in the item.
 */
package asia.drivemate.android.screens.createreview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.data.response.car.RatingReviewFactor
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class RatingReviewFactorAdapter(var context: Context) : SectionRecyclerViewAdapter.SectionViewAdapter<RatingReviewFactor,RatingReviewFactorAdapter.MyViewHolder> {

    override fun onBindViewHolder(holder: MyViewHolder, item: RatingReviewFactor, position: Int) {
        val tvBrandName = holder.itemView.findViewById(R.id.tvRatingFactor) as TextView
        with(tvBrandName){
            text = item.ratingFactorName
        }

        val ratingBar = holder.itemView.findViewById(R.id.ratingBar) as MaterialRatingBar
        // Recycled rows keep the previous item's listener, and setting rating programmatically
        // fires it. Clearing it first stops the new value from being written into the old item.
        ratingBar.onRatingBarChangeListener = null
        // A null starRating shows zero stars; the item stays null until the user touches the bar.
        ratingBar.rating = item.starRating ?: 0f
        // Example: dragging to 0.5 resets the bar to 1.0 and stores 1.0. The reset fires this
        // listener again with 1.0, which takes the else branch, so it does not loop.
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener{ bar, rating, _ ->
            // Ratings below one star are pushed back up to one on the bar
            if(rating<1.0f){
                bar.rating=1.0f
                item.starRating = 1.0f
            }else{
                item.starRating = rating
            }
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
        // so the layout params resolve.
        return MyViewHolder(layoutInflater.inflate(R.layout.rating_review_factor,parent,false))
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

/*
 * Bare holder for review card rows in ReviewsCarDetailAdapter, which binds through itemView.
 */
package asia.drivemate.android.ui.cardetails.reviews

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ReviewsNewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}

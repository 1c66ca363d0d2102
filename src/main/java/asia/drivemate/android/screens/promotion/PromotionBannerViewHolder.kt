/*
 * Bare RecyclerView holder; binding code finds its views through itemView.
 */
package asia.drivemate.android.screens.promotion

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PromotionBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}

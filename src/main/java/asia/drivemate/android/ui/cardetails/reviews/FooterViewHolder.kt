/*
 * Bare holder for the footer row that ReviewsCarDetailAdapter binds.
 */
package asia.drivemate.android.ui.cardetails.reviews

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/*
 * Plain RecyclerView holder, and rows are filled by looking up views on itemView.
 */
package asia.drivemate.android.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LanguageListWithFlagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

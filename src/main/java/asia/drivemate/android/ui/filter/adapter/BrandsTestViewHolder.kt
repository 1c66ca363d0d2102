/*
 * A holder with no fields; BrandsAdapter looks up its views by id on each bind.
 */
package asia.drivemate.android.ui.filter.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BrandsTestViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}

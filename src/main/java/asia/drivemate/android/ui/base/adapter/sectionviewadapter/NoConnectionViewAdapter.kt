/*
 * Inflates the no-connection row. On each bind it points the retry text's click listener at the
 * bound model's onItemClick, so a tap runs the callback of whichever model the row currently
 * shows.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R

class NoConnectionViewAdapter : SectionRecyclerViewAdapter.SectionViewAdapter<NoConnectionViewModel,NoConnectionViewAdapter.ViewHolder>{
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView.
        val view = layoutInflater.inflate(R.layout.item_car_no_connection,parent,false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NoConnectionViewModel, position: Int) {
        // A fresh listener is set on every bind, replacing the one left from a recycled row's
        // previous model.
        holder.itemView.findViewById<TextView>(R.id.tvRetry).setOnClickListener {
            item.onItemClick()
        }
    }

    class ViewHolder(view:View):RecyclerView.ViewHolder(view)
}

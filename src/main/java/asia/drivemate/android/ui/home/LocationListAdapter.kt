/*
 * Binds LocationItem values into item_location rows for a sectioned recycler view, and each row
 * hands its item back through onClick when tapped.
 */
package asia.drivemate.android.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class LocationListAdapter(val onClick: (LocationItem) -> Unit) : SectionRecyclerViewAdapter.SectionViewAdapter<LocationItem, LocationListAdapter.ViewHolder> {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.item_location,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LocationItem, position: Int) {
        // A blank title, such as an empty or whitespace-only string, shows the current-location
        // label instead.
        holder.itemView.findViewById<TextView>(R.id.tvLocationName).text = if (!item.title.isBlank()) item.title else holder.itemView.context.getString(
            R.string.current_location)
        holder.itemView.setOnClickListener{
            onClick(item);
        }

        // The shared layout's type label is always hidden for these rows.
        holder.itemView.findViewById<TextView>(R.id.tvLocationType).visibility = View.GONE;
    }
}

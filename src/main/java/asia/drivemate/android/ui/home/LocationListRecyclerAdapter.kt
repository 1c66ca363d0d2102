/*
 * Shows a list of Place results in item_location rows, each with its name, its place type and a
 * tap callback that hands the Place back to onClick. The caller replaces the whole list through
 * setList.
 */
package asia.drivemate.android.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Place

class LocationListRecyclerAdapter(val onClick: (Place) -> Unit) :RecyclerView.Adapter<LocationListRecyclerAdapter.ViewHolder>(){

    private val items: ArrayList<Place> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_location,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position];
        // A null or blank name falls back to the current-location label.
        holder.itemView.findViewById<TextView>(R.id.tvLocationName).text = if (!item.name.isNullOrBlank()) item.name else holder.itemView.context.getString(
            R.string.current_location)
        holder.itemView.setOnClickListener{
            onClick(item);
        }

        holder.itemView.findViewById<TextView>(R.id.tvLocationType).text = item.type;
    }

    /**
     * Replaces the contents in place without any notify call, so the caller must refresh the
     * adapter for the rows to change.
     */
    fun setList(locationItems: List<Place>) {
        items.clear();
        items.addAll(locationItems);
    }
}

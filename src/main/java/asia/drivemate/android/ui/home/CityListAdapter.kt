/*
 * Shows a list of cities, each of which expands into a nested list of places, and supports
 * case-insensitive search over city titles and place names. setList and addToList fill both the
 * master list and the displayed list. getFilter's result replaces the displayed list, which
 * getItemCount and onBindViewHolder read. One city at a time is expanded, tracked by each
 * CityItem's isActive flag. Tapping a place in a nested list passes that Place to onClick.
 */
package asia.drivemate.android.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Place
import kotlinx.android.synthetic.main.city_item_location.view.*
import java.util.Locale

class CityListAdapter(
    val onClick: (Place) -> Unit
) :
    RecyclerView.Adapter<CityListAdapter.ViewHolder>(), Filterable {

    /**
     * Set on each onCreateViewHolder from the parent and reused for the nested lists' layout
     * managers.
     */
    var context: Context? = null
    /**
     * Holds every item passed to setList or addToList; the filter always starts from this list.
     */
    private val items = ArrayList<CityItem>()
    /**
     * The list actually displayed; publishResults replaces it as a whole.
     */
    private var itemsFiltered = ArrayList<CityItem>()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // A null charSequence becomes the text "null" through Kotlin's nullable toString,
                // so it is treated as a non-empty query.
                val query = charSequence.toString().lowercase(Locale.getDefault())
                val itemsFiltered = ArrayList<CityItem>()
                if (query.isNotEmpty()) {
                    // Work on copies so trimming the place lists leaves the original items intact
                    val citiesList: MutableList<CityItem> =
                        items.map {
                            CityItem(
                                title = it.title,
                                source = LocationSourceType.BACKEND,
                                id = it.id,
                                code = it.code,
                                locationItems = it.locationItems.map {
                                    Place(
                                        id = it.id,
                                        name = it.name,
                                        address = it.address,
                                        cityCode = it.cityCode,
                                        cityName = it.cityName,
                                        location = it.location,
                                        type = it.type,
                                        isActive = it.isActive,
                                    )
                                } as ArrayList<Place>
                            )
                        }.toMutableList()

                    // Example: for query "air", a city "Bangkok" with places "Airport BKK" and
                    // "Mall" is kept because a place matches, and a city "Airdale" with only
                    // "Park" is kept because its title matches.
                    val requestItem: List<CityItem> =
                        citiesList.filter {
                            (it.title.lowercase(Locale.getDefault())
                                .contains(query)) || it.locationItems.any {
                                (it.name.lowercase(
                                    Locale.getDefault()
                                )).contains(query)
                            }
                        }

                    itemsFiltered.addAll(requestItem)

                    // Continuing the example, Bangkok keeps only "Airport BKK" and Airdale ends
                    // with an empty place list, because trimming checks place names only.
                    itemsFiltered.forEach {
                        val filteredList =
                            it.locationItems.filter { (it.name.lowercase(Locale.getDefault())).contains(query) }
                        it.locationItems.clear()
                        it.locationItems.addAll(filteredList)
                    }

                } else {
                    // An empty query shows the same CityItem objects as items, not copies, so
                    // isActive changes made while unfiltered stay on the master list.
                    itemsFiltered.addAll(items)
                }

                val filterResults = FilterResults()
                filterResults.values = itemsFiltered
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Runs on the main thread after performFiltering, then redraws the whole list.
                itemsFiltered = filterResults.values as ArrayList<CityItem>
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Replaces all content by clearing both lists before appending.
     */
    fun setList(list: List<CityItem>) {
        items.clear()
        itemsFiltered.clear()
        addToList(list)
    }

    /**
     * Appends to both lists without re-running any active filter.
     */
    fun addToList(list: List<CityItem>) {
        items.addAll(list)
        itemsFiltered.addAll(list)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemsFiltered.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.city_item_location,
                parent,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemsFiltered[position]

        // A city with a blank title is labelled with the current-location string.
        holder.itemView.tvCityName.text =
            if (item.title.isBlank()) holder.itemView.context.getString(R.string.current_location) else item.title

        // Rows are recycled, so expansion and arrow rotation are restored from isActive on every
        // bind.
        if (item.isActive == true) {
            holder.itemView.downArrow.animate().rotation(180f).setDuration(300).start()
            holder.itemView.rvPlaces.visibility = View.VISIBLE
        } else {
            holder.itemView.downArrow.animate().rotation(0f).setDuration(300).start()
            holder.itemView.rvPlaces.visibility = View.GONE
        }

        // Toggles this row: collapsing updates the row in place, and expanding first deactivates
        // every other displayed city.
        holder.itemView.setOnClickListener {
            if (item.isActive == true) {
                holder.itemView.downArrow.animate().rotation(0f).setDuration(300).start()
                holder.itemView.rvPlaces.visibility = View.GONE

                item.isActive = false
            } else {
                itemsFiltered.filter { it.isActive == true }.forEach {
                    it.isActive = false
                }

                item.isActive = true
                holder.itemView.downArrow.animate().rotation(180f).setDuration(300).start()
                holder.itemView.rvPlaces.visibility = View.VISIBLE

                // Rebinds all rows so the rows that were just deactivated collapse on screen.
                notifyDataSetChanged()
            }
        }

        // A fresh nested adapter is built on every bind and filled with this city's current,
        // possibly trimmed, places.
        val locationListRecyclerAdapter = LocationListRecyclerAdapter {
            onClick.invoke(it)
        }

        locationListRecyclerAdapter.setList(item.locationItems)
        holder.itemView.rvPlaces.layoutManager = LinearLayoutManager(context)
        holder.itemView.rvPlaces.adapter = locationListRecyclerAdapter
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}

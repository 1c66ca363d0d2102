/*
 * Binds integer counts into one section of a SectionRecyclerViewAdapter. onCreateViewHolder
 * inflates one row per item, and onBindViewHolder writes the number as text and wires a row click
 * that hands that same integer back through onClick.
 */
package asia.drivemate.android.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class NoOfCarsListAdapter(
    val onClick: (Int) -> Unit
) : SectionRecyclerViewAdapter.SectionViewAdapter<Int, NoOfCarsListAdapter.ViewHolder> {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, item: Int, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvNoOfCars).text = item.toString()
        /**
         * The listener is replaced on every bind, so a recycled row reports the value it now shows
         * rather than the one it showed before.
         */
        holder.itemView.setOnClickListener {
            onClick(item)
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_no_of_cars, parent, false)
        return ViewHolder(view)
    }
}

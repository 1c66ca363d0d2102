/*
 * Binds each Asset into an airport-transfer car card inside a sectioned recycler list.
 * onCreateViewHolder inflates the card, and onBindViewHolder fills its text and builds a
 * horizontal, snapping image carousel with page indicators. It also shows or hides the super-host
 * label. Taps on the card and on carousel images both call itemClick with the same asset.
 */
package asia.drivemate.android.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import kotlin.math.roundToLong
import kotlinx.android.synthetic.main.item_car_airporttransfer.view.*

class CarListAirportTransferAdapter(var context: Context,
                      var itemClick: (Asset) -> Unit):
    SectionRecyclerViewAdapter.SectionViewAdapter<Asset, CarListAirportTransferAdapter.CarViewHolder> {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): CarViewHolder {
        val groupHeaderView = LayoutInflater.from(parent?.context).inflate(R.layout.item_car_airporttransfer, parent, false)
        return CarViewHolder(groupHeaderView)
    }

    override fun onBindViewHolder(holder: CarViewHolder, item: Asset, position: Int) {
        holder.itemView.tvCarName.text = "${item.makeName} ${item.assetModelName} ${item.modelYear}"
        // The rating gets two decimals and is followed by the review count, so 4.5 with 12 reviews
        // shows "4.50 (12)".
        holder.itemView.tvRating.text = "${String.format("%.2f", item.avgStarRating)} (${item.totalReviews})"

        if (item.numberOfTrips == 0) {
            holder.itemView.tvNoOfTrips.text = context.getString(R.string.no_trip)
        } else {
            // The count picks the plural form and also fills the format argument.
            holder.itemView.tvNoOfTrips.text = context.resources.getQuantityString(R.plurals.trip, item.numberOfTrips, item.numberOfTrips)
        }

        // The price is rounded to a whole number and the thousands are grouped, so 1234.6 shows
        // "1,235".
        holder.itemView.tvDayPrice.text = "${String.format("%,d", item.dailyPrice.roundToLong())}"

        if (item.pictures != null) {
            holder.itemView.rvCars.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.itemView.rvCars.adapter = CarImagesAdapter(context, item.pictures!! , {
                itemClick(item)
            })
            // attachToRecyclerView throws if a fling listener is already set. A rebound holder
            // still has the previous snap helper, so the listener must be cleared first.
            holder.itemView.rvCars.onFlingListener = null
            LinearSnapHelper().attachToRecyclerView(holder.itemView.rvCars)
            holder.itemView.rvIndicators.attachToRecyclerView(holder.itemView.rvCars)
        } else {
            // Without this, a recycled holder would keep showing the previous asset's pictures.
            holder.itemView.rvCars.adapter = null
        }

        // When the flag is null, tvSuperHost is hidden.
        if (item.ownerIsSuperHost != null) {
            // Only an explicit true shows the label.
            if (item.ownerIsSuperHost == true) {
                holder.itemView.tvSuperHost.visibility = View.VISIBLE
            } else {
                holder.itemView.tvSuperHost.visibility = View.GONE
            }
        } else {
            holder.itemView.tvSuperHost.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            itemClick(item)
        }
    }

    class CarViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view)

}

/*
 * Binds a fixed list of cars to mini card rows. onCreateViewHolder inflates item_car_card_mini,
 * and onBindViewHolder fills the name, first picture, daily price, rating and trip count on every
 * bind. The adapter reads the list and never changes it, so getItemCount reports the size of the
 * list given at construction.
 */
package asia.drivemate.android.screens.promotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.utils.StringUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.roundToLong

/**
 * Mini car cards for the recommended cars row. Tapping a card calls itemClick with its car.
 */
class RecommendedCarsListAdapter(
    val context: Context,
    private val cars: List<Asset>,
    val itemClick: (Asset) -> Unit
) : RecyclerView.Adapter<RecommendedCarsListAdapter.ViewHolder>() {

    /**
     * Keeps no view references, so every bind repeats findViewById on itemView.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_car_card_mini, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val car = cars[position]
        holder.itemView.findViewById<TextView>(R.id.tvName).text =
                StringUtils.formatCarName(context, car.makeName, car.assetModelName, car.modelYear.toString())
        // Without pictures the cell's thumbnail is cleared.
        car.pictures?.firstOrNull()?.let {
            // Uses the large image path of the first picture. A null path falls back to an empty
            // string, as the no-picture branch does.
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ivThumbnail).setImageURI(it.imagePaths?.large ?: "")
        } ?: holder.itemView.findViewById<SimpleDraweeView>(R.id.ivThumbnail).setImageURI("")
        // Rounds the daily price to a whole number and groups thousands by the default locale. For
        // example, 1234.5 rounds to 1235 and shows as 1,235 in an English locale.
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = String.format("%,d", car.dailyPrice.roundToLong())
        // The average rating goes through StringUtils' roundTo with 1, then the review count
        // follows in brackets, as in 4.7 (12).
        holder.itemView.findViewById<TextView>(R.id.tvRating).text = "${with(StringUtils) { car.avgStarRating.roundTo(1) }} (${car.totalReviews})"
        // Zero trips gets its own string. Every other count takes the plural form for that number,
        // and the count is also filled in as the format argument.
        holder.itemView.findViewById<TextView>(R.id.tvTrips).text = if (car.numberOfTrips == 0) {
            context.getString(R.string.no_trip)
        } else {
            context.resources.getQuantityString(R.plurals.trip, car.numberOfTrips, car.numberOfTrips)
        }
        // The lambda captures this bind's car, so a recycled holder reports the car of its latest
        // bind.
        holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).setOnClickListener { itemClick(car) }
    }

    override fun getItemCount() = cars.size
}

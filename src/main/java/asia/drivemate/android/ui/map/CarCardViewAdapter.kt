/*
 * Shows each Asset as a compact car card sized from the device width, with its name, thumbnail,
 * price, rating and trip count, and passes card taps to itemClick. It plugs into
 * SectionRecyclerViewAdapter as a SectionViewAdapter. onCreateViewHolder inflates the card layout.
 * onBindViewHolder looks up every view by id on each bind, because the holder keeps no view
 * references.
 */
package asia.drivemate.android.ui.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.StringUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.roundToLong

class CarCardViewAdapter(var itemClick: (Asset) -> Unit) :
        SectionRecyclerViewAdapter.SectionViewAdapter<Asset, CarCardViewAdapter.CarCardViewHolder> {
    override fun onBindViewHolder(holder: CarCardViewHolder, item: Asset, position: Int) {
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.tvName).text =
                StringUtils.formatCarName(
                        context, item.makeName, item.assetModelName, item.modelYear.toString())
        val rootFrame = holder.itemView.findViewById<LinearLayout>(R.id.rootFrame)
        val params = rootFrame.layoutParams as RecyclerView.LayoutParams
        // The card is a quarter of the device width tall and three quarters wide, so a 1080 px
        // wide device gives a 270 x 810 card.
        params.height = (context.getDeviceWidth() * 0.25).toInt()
        params.width = (context.getDeviceWidth() * 0.75).toInt()
        val thumbnail = holder.itemView.findViewById<SimpleDraweeView>(R.id.ivThumbnail)
        val thumbnailParams = thumbnail.layoutParams as LinearLayout.LayoutParams
        // The thumbnail width equals the card height, a quarter of the device width.
        thumbnailParams.width = (context.getDeviceWidth() * 0.25).toInt()
        val pictures = item.pictures
        if (!pictures.isNullOrEmpty()) {
            // Only the first picture's large image is shown, and a missing path becomes an empty
            // URI string.
            val url = pictures[0].imagePaths?.large ?: ""
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ivThumbnail).setImageURI(url)
        } else {
            // Holders are recycled, so the image must be cleared here or a previous asset's
            // picture would stay on this card.
            thumbnail.setImageURI(null as String?)
        }
        // Rounds the daily price to a whole number with grouping separators from the default
        // locale, so 1234.5 becomes "1,235" where commas are used.
        val price = String.format("%,d", item.dailyPrice.roundToLong())
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = price
        // The average rating is rounded to one decimal by StringUtils.roundTo and followed by the
        // review count in parentheses, for example "4.7 (12)".
        holder.itemView.findViewById<TextView>(R.id.tvRating).text = "${with(StringUtils) { item.avgStarRating.roundTo(1) }} (${item.totalReviews})"
        if (item.numberOfTrips == 0) {
            holder.itemView.findViewById<TextView>(R.id.tvTrips).text =
                    (context.getString(R.string.no_trip))
        } else {
            // getQuantityString picks the plural form for the trip count and also inserts the
            // count into the text.
            holder.itemView.findViewById<TextView>(R.id.tvTrips).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvTrips).text = context.resources.getQuantityString(R.plurals.trip,
                    item.numberOfTrips, item.numberOfTrips)
        }
        ViewCompat.setElevation(holder.itemView.findViewById<LinearLayout>(R.id.rootFrame), 4F);
        // The listener is set again on every bind so that it captures the asset currently bound to
        // this recycled view.
        holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).setOnClickListener { itemClick(item) }
    }


    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): CarCardViewHolder {
        return CarCardViewHolder(
                layoutInflater.inflate(R.layout.item_car_card_mini, parent, false))
    }

    class CarCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

}

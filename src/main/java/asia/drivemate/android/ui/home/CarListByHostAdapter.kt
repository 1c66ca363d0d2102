/*
 * Binds each OwnerMyAsset into a host's car card in a sectioned list. Each bind sets the image
 * height from the device width and fills the name, price, star rating and trip count. It then
 * loads the first picture's large image through Fresco, sets the card click, and shows a tag for
 * driver-based rental categories. No state is kept between binds, so every field is set again on
 * each call, which suits recycled holders.
 */
package asia.drivemate.android.ui.home

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.extensions.roundHalf
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.entities.OwnerMyAsset
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.android.synthetic.main.item_car_by_host_card.view.*

class CarListByHostAdapter (var context: Context,
                            var itemClick: (OwnerMyAsset) -> Unit):
        SectionRecyclerViewAdapter.SectionViewAdapter<OwnerMyAsset, CarListByHostAdapter.CarViewByHostHolder> {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): CarViewByHostHolder {
        val groupHeaderView = LayoutInflater.from(parent?.context).inflate(R.layout.item_car_by_host_card, parent, false)
        return CarViewByHostHolder(groupHeaderView)
    }

    override fun onBindViewHolder(holder: CarViewByHostHolder, item: OwnerMyAsset, position: Int) {
        val params = holder.itemView.mCarByHostImCar.layoutParams as FrameLayout.LayoutParams
        // Integer math gives two-thirds of the width, so a 1080 px wide device gives a 720 px tall
        // image.
        params.height = (getDeviceWidth(context) * 2) / 3
        holder.itemView.mCarByHostTvCarName.text = StringUtils.formatCarName(context, item.makeName, item.assetModelName, item.modelYear.toString())
        holder.itemView.mCarByHostTvPrice.text = StringUtils.formatCarPriceWhite(context, item.dailyPrice)
        holder.itemView.ratingBar.rating = roundHalf(item.avgStarRating)
        if (item.totalCompletedTrips == 0 && item.totalCompletedTrips == 0 ) {
            holder.itemView.mCarByHostTvTrips.text = context.getString(R.string.no_trip)
        } else {
                item.totalCompletedTrips
            val trip = item.totalCompletedTrips
            // The trip count chooses the plural form and also fills the format argument.
            holder.itemView.mCarByHostTvTrips.text = context.resources.getQuantityString(R.plurals.trip, trip, trip)
        }

        // The large image path of the first picture is used. It falls back to an empty string when
        // there are no pictures or no large path.
        val large = if (item.pictures.isNotEmpty()) item.pictures[0].imagePaths?.large ?: "" else ""

        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(large))
                .setResizeOptions(ResizeOptions(getDeviceWidth(context), (getDeviceWidth(context) * 1.6 / 3).toInt()))
                .build()

        // Passing the old controller lets Fresco reuse it when a recycled holder is rebound.
        holder.itemView.mCarByHostImCar.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.itemView.mCarByHostImCar.controller)
                .setImageRequest(imageRequest)
                .build()

        holder.itemView.mCarByHostRootView.setOnClickListener {
            itemClick(item)
        }

        // The tag shows for "CarWithDriver" and, with its own text, for "AirportTransfer".
        holder.itemView.mCarByHostTvDriverTag.visibility = if (item.rentalCategoryCode == "CarWithDriver" || item.rentalCategoryCode == "AirportTransfer") View.VISIBLE else View.GONE
        // The text is set for every category, but it is only seen when the tag above is visible.
        holder.itemView.mCarByHostTvDriverTag.text = if (item.rentalCategoryCode == "AirportTransfer") "Airport Transfer" else "Car + driver"

    }

    class CarViewByHostHolder(
            view: View
    ) : RecyclerView.ViewHolder(view)

}

/*
 * Binds each car listing card in a sectioned list: title, rating, trip count, daily and total
 * prices, a photo carousel and two badges. A tap on the card or on any photo in its carousel
 * reports the car's Asset through itemClick. Views are recycled, so each optional part is reset
 * before it is set conditionally. That way no state leaks from a car bound earlier.
 */
package asia.drivemate.android.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import kotlin.math.roundToLong
import kotlinx.android.synthetic.main.item_car_card.view.*
import androidx.recyclerview.widget.RecyclerView

class CarListAdapter(var context: Context, var itemClick: (Asset) -> Unit): SectionRecyclerViewAdapter.SectionViewAdapter<Asset, CarListAdapter.CarViewHolder> {

    class CarViewHolder(view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): CarViewHolder {
        return CarViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_car_card, parent, false))
    }

    override fun onBindViewHolder(holder: CarViewHolder, item: Asset, position: Int) {
        val car = item
        with(holder) {
            with(car) {
                itemView.tvCarName.text = "${car.makeName} ${car.assetModelName} ${car.modelYear}"
                itemView.tvRating.run {
                    // Shows two decimals, then the review count: 4.5 with 12 reviews gives "4.50
                    // (12)". The decimal mark follows the default locale.
                    text = String.format("%.2f", car.avgStarRating)+" (${car.totalReviews})"
                }
                // Zero trips uses its own string instead of the plural resource.
                if (car.numberOfTrips == 0) {
                    itemView.tvNoOfTrips.text = context.getString(R.string.no_trip)
                } else {
                    itemView.tvNoOfTrips.text = context.resources.getQuantityString(R.plurals.trip, car.numberOfTrips, car.numberOfTrips)
                }
                // Rounds first, then %,d groups thousands, so 1234.6 becomes "1,235".
                itemView.tvDayPrice.text = "${String.format("%,d", car.dailyPrice.roundToLong())}"
                itemView.tvTotalPrice.run {
                    // The total is tripDays times dailyPrice, rounded once: 3 days at 1200.0 gives
                    // "3,600 total" after the currency label.
                    text = context.getString(R.string.thb) + " ${String.format("%,d", (car.tripDays*car.dailyPrice).roundToLong())} total"
                }

                // When pictures is null, the recycled carousel's previous adapter is cleared.
                if (car.pictures == null) {
                    itemView.rvCars.adapter = null
                }
                car.pictures?.let { pictures ->

                    itemView.rvCars.layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                    itemView.rvCars.adapter = CarImagesAdapter(context, pictures) { value ->
                        if (value) {
                            itemClick(car)
                        }
                    }
                    // A recycled card already carries the fling listener of an earlier snap
                    // helper. Clearing it first stops LinearSnapHelper.attachToRecyclerView from
                    // throwing IllegalStateException.
                    itemView.rvCars.onFlingListener = null
                    LinearSnapHelper().attachToRecyclerView(itemView.rvCars)
                    // Page indicators are attached to the carousel again on each bind, after its
                    // adapter has been replaced.
                    itemView.rvIndicators.attachToRecyclerView(itemView.rvCars)
                }

                // A null flag hides the badge.
                itemView.tvSuperHost.visibility = View.GONE
                car.ownerIsSuperHost?.let {
                    if (it) {
                        itemView.tvSuperHost.visibility = View.VISIBLE
                    } else {
                        itemView.tvSuperHost.visibility = View.GONE
                    }
                }
                // Instant booking is read only from the first matched delivery location. A null
                // list, an empty list or a null flag leaves the badge hidden.
                itemView.tvInstantBooking.visibility = View.GONE
                car.deliveryLocationsMatched?.let {
                    if (it.isNotEmpty()) {
                        it[0].isInstantBookingAvailable?.let {
                            if (it) {
                                itemView.tvInstantBooking.visibility = View.VISIBLE
                            } else {
                                itemView.tvInstantBooking.visibility = View.GONE
                            }
                        }
                    } else {
                        itemView.tvInstantBooking.visibility = View.GONE
                    }

                }
                itemView.setOnClickListener {
                   itemClick(car)
                }
            }
        }
    }


}

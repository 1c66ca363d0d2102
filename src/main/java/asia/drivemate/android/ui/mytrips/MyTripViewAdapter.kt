/*
 * Renders one trip row in a sectioned list. The section adapter calls onCreateViewHolder to
 * inflate the car row, then onBindViewHolder fills it through ViewHolder.bindTrip and attaches a
 * click handler. bindTrip sizes the car image from the device width and builds the brand, model
 * and year title. It also sets the trip number with its status text, shows either one time or a
 * pickup–return range, loads the thumbnail and tints the status tag. A click passes the trip's id,
 * status, driver flag, asset id and rent category to the itemClick lambda from the owner.
 */
package asia.drivemate.android.ui.mytrips

import android.content.Context
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.model.OrderStatus
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.DateTimeUtils

import com.facebook.drawee.view.SimpleDraweeView

class MyTripViewAdapter(val context: Context,
                        val itemClick: (String, OrderStatus, Boolean, String, String) -> Unit) :
        SectionRecyclerViewAdapter.SectionViewAdapter<MyTripViewModel, MyTripViewAdapter.ViewHolder> {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it to the list
        // itself.
        return MyTripViewAdapter.ViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_my_trips_car, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MyTripViewModel, position: Int) {
        holder.bindTrip(context, item)
        // The listener is replaced on every bind, so a recycled row reports the item it now shows
        // and not an earlier one.
        holder.itemView.setOnClickListener {
            itemClick(item.id, item.status, item.withDriver, item.assetId, item.rentCategory)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTrip(context: Context, trip: MyTripViewModel) {
            // Height is 20% and width 30% of the device width, so the image keeps a 3:2 shape; a
            // 1080 px wide device gives 324 × 216 px. The cast assumes ivCar sits in a
            // RelativeLayout.
            itemView.findViewById<SimpleDraweeView>(R.id.ivCar).layoutParams.apply {
                (this as RelativeLayout.LayoutParams).height = (itemView.context!!.getDeviceWidth().toDouble() * 0.2).toInt()
                (this as RelativeLayout.LayoutParams).width = (itemView.context!!.getDeviceWidth().toDouble() * 0.3).toInt()
            }
            //arrange brand, model and year of Car
            val spannableString = SpannableString(trip.brand + " " + trip.model + " " + trip.year)
            // The 14dp size applies from the first match of the year text to the end, so in
            // "Toyota Vios 2019" only "2019" is sized; if the brand or model contains those
            // digits, the span starts there instead.
            spannableString.setSpan(AbsoluteSizeSpan(pixelFromDp(itemView.context!!, 14f).toInt()),
                    spannableString.indexOf(trip.year.toString()), spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextView>(R.id.tvBrandModel).text = spannableString

            //tripNumber - Status
            itemView.findViewById<TextView>(R.id.tvTripNumber).text = SpannableString("${trip.tripNumber}" +
                    " - ${itemView.context.getString(trip.status.getOrderText(trip.paymentMode))}")

            // An airport transfer with a pickNDropCount of 1 shows only the pickup time; every
            // other trip shows "pickup - return".
            if(trip.rentCategory == "AirportTransfer" && trip.pickNDropCount == 1) {
                itemView.findViewById<TextView>(R.id.tvTripRange).text =
                    DateTimeUtils.format(context, trip.pickupTime)
            } else {
                itemView.findViewById<TextView>(R.id.tvTripRange).text =
                    DateTimeUtils.format(context, trip.pickupTime) + " - " +
                            DateTimeUtils.format(context, trip.returnTime)
            }
            itemView.findViewById<SimpleDraweeView>(R.id.ivCar).setImageURI(trip.thumbnail)

            // SRC_ATOP tints the tag's existing background with the status colour and keeps the
            // drawable's shape.
            itemView.findViewById<FrameLayout>(R.id.flTag).background.setColorFilter(trip.status.getColor(itemView.context), PorterDuff.Mode.SRC_ATOP)
        }
    }
}

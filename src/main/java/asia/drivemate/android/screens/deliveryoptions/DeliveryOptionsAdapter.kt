/*
 * Binds delivery locations into rows of a sectioned RecyclerView. Each row shows a name, an
 * editable price and an instant-booking switch, and is styled as active or inactive. User actions
 * are reported back through the three callbacks: row click, price text and switch state. The owner
 * type decides whether the instant-booking controls are shown at all.
 */
package asia.drivemate.android.screens.deliveryoptions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationResponse

class DeliveryOptionsAdapter(val context: Context, val ownerType: String, var itemClick: (DeliveryLocationResponse) -> Unit,
                             var textFieldClick: (DeliveryLocationResponse, String) -> Unit,
                             var instantBookingClicked: (DeliveryLocationResponse, Boolean) -> Unit)
    : SectionRecyclerViewAdapter.SectionViewAdapter<DeliveryLocationResponse, DeliveryOptionsAdapter.DeliveryOptionsViewHolder> {
    /**
     * The holder keeps no view references, so onBindViewHolder looks up each child with
     * findViewById on every bind.
     */
    class DeliveryOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater,
                                    parent: ViewGroup?,
                                    viewType: Int): DeliveryOptionsAdapter.DeliveryOptionsViewHolder {
        return DeliveryOptionsViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_delivery_location,
                parent, false
        ))
    }

    override fun onBindViewHolder(holder: DeliveryOptionsViewHolder, item: DeliveryLocationResponse, position: Int) {
        // Each bind attaches a new TextWatcher and new listeners. Because the holder is marked
        // non-recyclable, it is never rebound to another item, so those listeners do not pile up
        // or fire for the wrong location.
        holder.setIsRecyclable(false)
        holder.itemView.findViewById<TextView>(R.id.tvLocation).text = item.name
        // When availability is null, the switch shows as unchecked.
        holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).isChecked = item.isInstantBookingAvailable ?: false
        // A null price is shown as "0". The TextWatcher is added below, after this setText, so
        // this initial text does not call textFieldClick.
        holder.itemView.findViewById<EditText>(R.id.etPrice).setText(item.price ?: "0")
        // Only an explicit true counts as active; null and false both get the disabled, outlined
        // style.
        if (item.isActive == true) {
            holder.itemView.setBackgroundResource(R.color.colorPrimary)
            holder.itemView.findViewById<TextView>(R.id.tvLocation).setTextColor(context.getColor(R.color.white))
            holder.itemView.findViewById<TextView>(R.id.labelCurrency).setTextColor(context.getColor(R.color.white))
            holder.itemView.findViewById<TextView>(R.id.labelInstantBooking).setTextColor(context.getColor(R.color.white))
            holder.itemView.findViewById<EditText>(R.id.etPrice).isEnabled = true
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).isEnabled = true
            // The track and thumb drawables are swapped together with the enabled state, so a
            // disabled switch looks gray and an enabled one red on white.
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).setTrackResource(R.drawable.background_instantbooking_track_white)
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).setThumbResource(R.drawable.background_instantbooking_thumb_red)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.background_delivery_location_card)
            holder.itemView.findViewById<TextView>(R.id.tvLocation).setTextColor(context.getColor(R.color.colorPrimary))
            holder.itemView.findViewById<TextView>(R.id.labelCurrency).setTextColor(context.getColor(R.color.colorPrimary))
            holder.itemView.findViewById<TextView>(R.id.labelInstantBooking).setTextColor(context.getColor(R.color.colorPrimary))
            holder.itemView.findViewById<EditText>(R.id.etPrice).isEnabled = false
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).isEnabled = false
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).setTrackResource(R.drawable.background_instantbooking_track_gray)
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).setThumbResource(R.drawable.background_instantbooking_thumb_gray)
        }

        holder.itemView.setOnClickListener {
            itemClick.invoke(item)
        }

        holder.itemView.findViewById<EditText>(R.id.etPrice).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The text is read again from the EditText instead of from the editable argument.
                // It is passed as a raw string, so clearing the field sends an empty string and
                // not "0".
                textFieldClick.invoke(item, holder.itemView.findViewById<EditText>(R.id.etPrice).text.toString())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // This is set after isChecked above, so setting the initial state does not call
        // instantBookingClicked.
        holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).setOnCheckedChangeListener { _, isChecked ->
            instantBookingClicked.invoke(item, isChecked)
        }

        // This is an exact, case-sensitive match. Any other ownerType, including "local", shows
        // the instant-booking switch and its label.
        if (ownerType == "Local") {
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.labelInstantBooking).visibility = View.GONE
        } else {
            holder.itemView.findViewById<Switch>(R.id.switchInstantBooking).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.labelInstantBooking).visibility = View.VISIBLE
        }
    }
}

/*
 * Binds pick-up location rows inside a sectioned recycler view, showing the title and a subtitle
 * that falls back to a free label or a formatted price. Taps pass the bound item to the onClick
 * callback supplied by the caller. The checked flag, which the adapter only reads, decides whether
 * both texts are bold and coloured or grey in medium weight.
 */
package asia.drivemate.android.ui.cardetails.pickupandreturn

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import kotlinx.android.synthetic.main.item_pick_up_location.view.*

class CarPickUpLocationAdapter (
    var context: Context,
    val onClick: (item: CarPickUpLocation) -> Unit
) : SectionRecyclerViewAdapter.SectionViewAdapter<CarPickUpLocation, CarPickUpLocationAdapter.ViewHolder> {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        val carLocationLayout = layoutInflater.inflate(R.layout.item_pick_up_location, parent, false)
        return ViewHolder(carLocationLayout)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CarPickUpLocation, position: Int) {
        holder.itemView.tvTitle.text = item.title

        // A blank subtitle (empty or whitespace only) is replaced: a price of 0 shows the free
        // string, and otherwise price_format receives the Int as a Float, so 150 is passed as
        // 150.0.
        holder.itemView.tvSubTitle.text = if (item.subtitle.isBlank()) {
            if (item.price == 0) {
                holder.itemView.context.getString(R.string.free)
            } else {
                holder.itemView.context.getString(R.string.price_format, item.price.toFloat())
            }
        } else {
            item.subtitle
        }

        holder.itemView.setOnClickListener {
            onClick(item)

            // The adapter never changes isChecked itself, so the checked styling only changes on a
            // later bind.
            holder.itemView.tvTitle.requestFocus()
        }

        // getFont may return null, and assigning null leaves the TextView on the default typeface.
        val font: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_medium)
        val fontBold: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_bold)

        // Each branch sets both colour and typeface on both views, so a recycled holder never
        // keeps the previous row's style.
        if (item.isChecked) {
            holder.itemView.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            holder.itemView.tvTitle.typeface = fontBold

            holder.itemView.tvSubTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
            holder.itemView.tvSubTitle.typeface = fontBold
        } else {
            holder.itemView.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey200))
            holder.itemView.tvTitle.typeface = font

            holder.itemView.tvSubTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey200))
            holder.itemView.tvSubTitle.typeface = font
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

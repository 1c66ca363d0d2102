/*
 * Lists brands in a RecyclerView, with one radio button per row. When a row is bound, its radio is
 * checked if the brand's _id equals selectedItem. When a radio becomes checked, itemClick receives
 * that brand and selectedItem takes its _id.
 */
package asia.drivemate.android.ui.filter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.Brand

class BrandsAdapter(
    var context: Context,
    var brandsList: List<Brand>,
    var selectedItem: String,
    var itemClick: (Brand) -> Unit
) :
    RecyclerView.Adapter<BrandsTestViewHolder>() {
    override fun getItemCount(): Int {
        return brandsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandsTestViewHolder {
        return BrandsTestViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_filter_brands,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BrandsTestViewHolder, position: Int) {
        // Holders are never recycled, so a checked radio and its listener from one brand are never
        // reused for another row.
        holder.setIsRecyclable(false)
        val data = brandsList[position]

        holder.itemView.findViewById<TextView>(R.id.tvBrands).text = data.name

        // This only ever sets true and never clears a radio.
        if (selectedItem == data._id) {
            holder.itemView.findViewById<RadioButton>(R.id.rbBrand).isChecked = true
        }
        // The listener is attached after the initial check, so checking the radio at bind time
        // does not call itemClick.
        holder.itemView.findViewById<RadioButton>(R.id.rbBrand).setOnCheckedChangeListener { compoundButton, isSelected ->
            if (isSelected) {
                holder.itemView.findViewById<RadioButton>(R.id.rbBrand).isChecked = true
                itemClick(data)
                // Rows bound after this point compare against the new id.
                selectedItem = data._id
            }
        }
    }
}

/*
 * Shows a list of Model rows, each with its assetModelName and a radio button, and reports taps
 * through itemClick. A row's button starts checked when selectedItem equals that model's _id.
 */
package asia.drivemate.android.ui.filter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.service.model.Model

class ModelAdapter(
    var context: Context,
    var modelList: List<Model>,
    var selectedItem: String,
    var itemClick: (Model) -> Unit
) : RecyclerView.Adapter<ModelTestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelTestViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_filter_brands, parent, false)
        return ModelTestViewHolder(root)
    }

    override fun onBindViewHolder(holder: ModelTestViewHolder, position: Int) {
        // Holders are never recycled, so a checked state set here never carries over to a row for
        // another model.
        holder.setIsRecyclable(false)
        val model = modelList[position]
        holder.itemView.findViewById<TextView>(R.id.tvBrands).text = model.assetModelName
        // This only ever sets the button to checked, never unchecked.
        if (selectedItem == model._id)
            holder.itemView.findViewById<RadioButton>(R.id.rbBrand).isChecked = true

        // The listener is attached after the initial check, so marking the preselected row does
        // not fire itemClick.
        holder.itemView.findViewById<RadioButton>(R.id.rbBrand).setOnCheckedChangeListener { _, b ->
            if (b) {
                itemClick(model)
                holder.itemView.findViewById<RadioButton>(R.id.rbBrand).isChecked = true

            }
        }


    }


    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * This swaps the list that getItemCount and onBindViewHolder read, but it does not notify the
     * adapter.
     */
    fun setList(dataList: MutableList<Model>) {
        modelList = dataList
    }
}

/*
 * Shows car features in a RecyclerView as square cells, each a quarter of the device width, with a
 * name and an icon. onCreateViewHolder inflates each cell, and onBindViewHolder fills and resizes
 * it on every bind.
 */
package asia.drivemate.android.ui.cardetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.utils.UserInfo
import com.facebook.drawee.view.SimpleDraweeView

class FeatureListAdapter(val context: Context) : RecyclerView.Adapter<FeatureListAdapter.ViewHolder>() {

    /**
     * Read on every count and bind; assigning a new list does not itself refresh the view.
     */
    var featureItems: List<Feature> = emptyList()

    override fun getItemCount(): Int {
        return featureItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = featureItems[position].name
        // The cast holds only if rootFrame is the item's root view, whose params come from the
        // RecyclerView.
        val params: RecyclerView.LayoutParams = holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).layoutParams as RecyclerView.LayoutParams
        // Example: on a 1080 px wide device each cell is 270 px wide and at least 270 px tall.
        holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).minimumHeight = context.getDeviceWidth() / 4
        params.width = context.getDeviceWidth() / 4
        holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).layoutParams = params
        // A missing additionalInfo or iconPath passes a null URI; otherwise iconPath is appended
        // to baseFiltersURL.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon).setImageURI(featureItems[position].additionalInfo?.iconPath?.let { "${UserInfo.baseFiltersURL}$it" })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cardetail_feature, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}

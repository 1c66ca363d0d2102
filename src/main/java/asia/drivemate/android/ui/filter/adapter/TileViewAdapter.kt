/*
 * Draws filter tiles inside a SectionRecyclerViewAdapter section. Each tile gets its title, an
 * icon loaded from UserInfo.baseFiltersURL plus the item's url, and a height taken from the device
 * width. changeSelector styles the tile as selected or unselected by checking item.selectedItems.
 * A click calls itemClick first and then runs changeSelector again. That way, any change itemClick
 * makes to the list selectedItems points to shows up at once.
 */
package asia.drivemate.android.ui.filter.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.response.metadata.AdditionalInfo

import com.facebook.drawee.view.SimpleDraweeView

class TileViewAdapter(var itemClick: (TileViewModel) -> Unit) :
    SectionRecyclerViewAdapter.SectionViewAdapter<TileViewModel, TileViewAdapter.TileViewHolder> {


    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): TileViewHolder {
        return TileViewHolder(
            layoutInflater.inflate(R.layout.item_filter_tile, parent, false)
        )
    }

    class TileViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: TileViewHolder, item: TileViewModel, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
        val fresco = holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon)
        /**
         * The cast needs the RecyclerView to use a GridLayoutManager; any other layout manager
         * throws ClassCastException here.
         */
        val params = holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).layoutParams as GridLayoutManager.LayoutParams
        /**
         * The height is 70% of a third of the device width. For example, at 1080 px wide: 1080 / 3
         * = 360, then 360 * 0.7 = 252 px.
         */
        params.height = ((holder.itemView.context.getDeviceWidth() / 3) * 0.7).toInt()
        fresco.setImageURI(UserInfo.baseFiltersURL + item.url)
        changeSelector(item, holder)
        /**
         * changeSelector runs after itemClick so that it sees the selection as itemClick left it.
         */
        holder.itemView.setOnClickListener {
            itemClick(item)
            changeSelector(item, holder)
        }
    }

    /**
     * A tile counts as selected when selectedItems holds a Type or Feature equal to one built from
     * its fields. The match depends on those classes' equality.
     */
    private fun changeSelector(item: TileViewModel, holder: TileViewHolder) {
        // Because selectedItems holds Any, the tile builds both candidate types. Each uses its own
        // AdditionalInfo class. The Feature gets "" when createdOn is null, while the Type gets
        // createdOn unchanged.
        if (item.selectedItems.contains(
                Type(
                    item.code,
                    item.name,
                    item.displayName,
                    item.description,
                    AdditionalInfo(
                        item.url
                    ),
                    item.isActive,
                    item.createdOn,
                    item.updatedOn
                )
            ) || item.selectedItems.contains(
                Feature(
                    item.code, item.name, item.displayName,
                    item.description, asia.drivemate.android.service.model.AdditionalInfo(item.url), item.isActive,
                    item.createdOn ?: "", item.updatedOn
                )
            )
        ) {
            // Selected tiles get a colorPrimary icon tint and a bold dm_black title.
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon).setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.dm_black))
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTypeface(null,Typeface.BOLD)
        } else {
            // Only the unselected branch sets the background. The selected branch leaves the root
            // frame's background as it is.
            holder.itemView.findViewById<LinearLayout>(R.id.rootFrame).setBackgroundResource(R.drawable.background_tile)
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon).setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.grey400))
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey200))
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTypeface(null,Typeface.NORMAL)
        }

    }


}

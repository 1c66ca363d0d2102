/*
 * Binds colour tiles for a sectioned recycler view. Each tile shows the capitalized name and a
 * circular Fresco view filled with the item's hex colour, and its height is a fifth of the device
 * width. changeSelector draws a 1dp grey circle border and shows a tinted check mark only when
 * item.selected contains a Color built from the item's own fields. A click first calls itemClick
 * and then reruns changeSelector on the same item, so the mark changes only if itemClick has
 * changed what item.selected contains.
 */
package asia.drivemate.android.ui.filter.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.data.response.metadata.AdditionalInfo
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class ColorTileViewAdapter(
    var itemClick: (ColorTileViewModel) -> Unit,
    val context: Context
) :
    SectionRecyclerViewAdapter.SectionViewAdapter<ColorTileViewModel, ColorTileViewAdapter.ColorTileViewHolder> {
    override fun onBindViewHolder(
        holder: ColorTileViewHolder,
        item: ColorTileViewModel,
        position: Int
    ) {
        // capitalize upper-cases only the first character, so "red" becomes "Red".
        holder.itemView.findViewById<TextView>(R.id.tvColor).text = item.name.capitalize()
        val param = holder.itemView.findViewById<SimpleDraweeView>(R.id.ivColor).layoutParams as ConstraintLayout.LayoutParams
        // The params object is changed in place; for a device width of 1080px the tile height
        // becomes 216px.
        param.height = getDeviceWidth(context) / 5
        changeSelector(item,holder)
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for any hexCode it cannot parse.
        val drawable = ColorDrawable(Color.parseColor(item.hexCode))
        // The colour is set only as the placeholder image, and no image URI is set here, so the
        // placeholder is what the tile displays.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivColor).hierarchy
            .setPlaceholderImage(drawable)

        holder.itemView.setOnClickListener {
            itemClick.invoke(item)
            changeSelector(item,holder)
        }
    }

    private fun changeSelector(item: ColorTileViewModel, holder: ColorTileViewHolder) {
        val roundingParams = RoundingParams.asCircle()
        roundingParams.setBorder(
            ContextCompat.getColor(context, R.color.grey600),
            holder.itemView.context!!.pixelFromDp(1F)
        )
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivColor).hierarchy.roundingParams =
            roundingParams
        // contains relies on Color's equals, which is why the Color is rebuilt from every field of
        // the item, with hexCode wrapped in AdditionalInfo.
        if (item.selected.contains(
                asia.drivemate.android.service.model.Color(
                    item.code,
                    item.name,
                    item.displayName,
                    item.description,
                    AdditionalInfo(hexCode = item.hexCode),
                    item.isActive,
                    item.createdOn,
                    item.updatedOn
                )
            )
        ) {
            // Light colours get a dark selection mark, the rest a white one
            if (item.code.equals("Yellow") || item.code.equals("White") || item.code.equals("Silver")) {
                // SRC_IN keeps the mark's shape and replaces its colour with the tint.
                holder.itemView.findViewById<ImageView>(R.id.ivSelection)
                    .setColorFilter(
                        ContextCompat.getColor(this.context, R.color.dm_black),
                        android.graphics.PorterDuff.Mode.SRC_IN
                    )

                holder.itemView.findViewById<ImageView>(R.id.ivSelection).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivSelection)
                    .setColorFilter(
                        ContextCompat.getColor(this.context, R.color.white),
                        android.graphics.PorterDuff.Mode.SRC_IN
                    )
                holder.itemView.findViewById<ImageView>(R.id.ivSelection).visibility =
                    View.VISIBLE
            }
        } else {
            // Holders here are recycled, so the mark must be hidden explicitly or a previous
            // item's mark would stay visible.
            holder.itemView.findViewById<ImageView>(R.id.ivSelection).visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): ColorTileViewHolder {
        val view =
            layoutInflater.inflate(R.layout.item_filter_color_tile, parent, false)
        return ColorTileViewHolder(view)
    }

    /**
     * The holder keeps no view references; views are looked up by id on each bind.
     */
    class ColorTileViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

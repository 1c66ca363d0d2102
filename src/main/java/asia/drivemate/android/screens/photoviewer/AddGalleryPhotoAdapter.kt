/*
 * Feeds a RecyclerView with a leading "add photo" tile followed by one tile per PhotoViewModel,
 * loading each photo's path with Glide. Callers replace the whole list through setList. Every
 * tile, the add tile included, reports its adapter position to itemClick, so position 0 means the
 * add tile and position n means item n - 1.
 */
package asia.drivemate.android.screens.photoviewer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.screens.carcheckpoint.PhotoViewModel
import asia.drivemate.android.ui.views.SquareFrameLayout
import com.bumptech.glide.Glide

class AddGalleryPhotoAdapter internal constructor(private val isPickup: Boolean, val itemClick: ((position: Int) -> Unit)) :
    RecyclerView.Adapter<AddGalleryPhotoAdapter.AddGalleryPhotoHolder>() {
    private val items: ArrayList<PhotoViewModel> = arrayListOf()
    /**
     * Taken from the parent in onCreateViewHolder and used by Glide while binding.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): AddGalleryPhotoHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_photo_view, parent, false)
        return AddGalleryPhotoHolder(view)
    }

    // The first cell is the "add photo" tile
    override fun getItemCount() = items.size + 1

    /**
     * The given list's elements are copied into items, so later changes to the caller's list are
     * not seen until setList runs again.
     */
    fun setList(list: List<PhotoViewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Positions are shifted by one for the add tile: with two items, position 1 shows items[0] and
     * position 2 shows items[1].
     */
    override fun onBindViewHolder(holder: AddGalleryPhotoHolder, position: Int) {
        if (position == 0) {
            // Both views are set on every bind because a recycled holder may last have shown the
            // other kind of tile.
            holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvAddPhoto).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvAddPhoto).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto).visibility = View.VISIBLE
            if (isPickup) {
                Glide.with(context!!)
                    .load(items[position - 1].path)
                    .into(holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto))

            } else {
                Glide.with(context!!)
                    .load(items[position - 1].path)
                    .into(holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto))
            }
        }
        // The listener captures the bound position and is replaced on each bind, so a reused
        // holder reports its new position.
        holder.itemView.findViewById<SquareFrameLayout>(R.id.rootFrame).setOnClickListener {itemClick.invoke(position)}
    }

    class AddGalleryPhotoHolder(view: View) : RecyclerView.ViewHolder(view)


}

/*
 * Shows pickup document photos in a RecyclerView, loading each by its URL with Glide, and, unless
 * the list is read-only, puts an "add photo" cell in front of them. setList replaces the whole
 * backing list and rebinds everything. Binding turns an adapter position into a list index by
 * skipping the leading add cell. Every tap goes to itemClick with a flag that says whether the add
 * cell was tapped, plus the list index.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.ui.views.SquareFrameLayout

import com.bumptech.glide.Glide

class AddPhotoAdapter(private val assetContainer: String = "asset-pickup",
                      private val isShowOnly: Boolean = false,
                      val itemClick: (isAdd: Boolean, position: Int) -> Unit) : RecyclerView.Adapter<AddPhotoAdapter.AddPhotoViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder. The context!! in onBindViewHolder relies on a
     * holder having been created before any bind.
     */
    private var context: Context? = null
    private val items = ArrayList<PickupDocument>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPhotoViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inspect_add_photo, parent, false)
        return AddPhotoViewHolder(view)
    }

    override fun getItemCount(): Int {
        // When editable there is one extra cell for the add button, so 3 photos give 4 cells and
        // an empty list still shows the add cell.
        return if (isShowOnly) items.size else items.size + 1
    }

    fun setList(list: List<PickupDocument>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AddPhotoViewHolder, position: Int) {
        when {
            position == 0 && !isShowOnly -> {
                // Both views are set in each branch because a recycled holder keeps the visibility
                // from its previous binding.
                holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvAddPhoto).visibility = View.VISIBLE
                // The add cell always reports (true, 0).
                holder.itemView.findViewById<SquareFrameLayout>(R.id.rootFrame).setOnClickListener { itemClick.invoke(true, 0) }
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tvAddPhoto).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto).visibility = View.VISIBLE

                // The first cell is the "add photo" button unless the list is read-only
                val _position = if (isShowOnly) position else position - 1
                Glide.with(context!!)
                        .load(items[_position].url)
                        .into(holder.itemView.findViewById<ImageView>(R.id.ivPickupPhoto))

                // Reports the list index, not the adapter position: with the add cell present,
                // position 3 reports 2.
                holder.itemView.findViewById<SquareFrameLayout>(R.id.rootFrame).setOnClickListener { itemClick.invoke(false, _position) }

            }
        }
    }


    class AddPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Binds PhotoViewModel items inside a SectionRCVCarCheckPointAdapter section. It loads each image
 * by passing the model's name to setImageURI and sends the tapped item's position to itemClick.
 * mItemSize is the total photo count and is used only for the overflow badge on the fifth cell.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRCVCarCheckPointAdapter
import asia.drivemate.android.ui.views.SquareImageView

class PhotoAdapter(val context: Context,
                   private var mItemSize: Int,
                   val itemClick: (imageIndex: Int) -> Unit) : SectionRCVCarCheckPointAdapter.SectionRCVCarCheckPointViewAdapter<PhotoViewModel, PhotoAdapter.PhotoViewHolder> {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): PhotoViewHolder {
        val view = layoutInflater.inflate(R.layout.item_inspect_photo, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, mItem: PhotoViewModel, position: Int) {
        val itemPosition = position

        // The fifth photo shows how many more photos are hidden
        if (itemPosition == 4) {
            // With 8 photos the badge reads "+ 3" and the blur overlay is visible; with 5 or fewer
            // the text is empty and the overlay is hidden.
            holder.itemView.findViewById<TextView>(R.id.tvPhotoBadge).text = if (mItemSize > 5) "+ ${mItemSize - 5}" else ""
            holder.itemView.findViewById<RelativeLayout>(R.id.mRelativeBlur).visibility = if (mItemSize > 5) View.VISIBLE else View.GONE
        }

        holder.itemView.findViewById<SquareImageView>(R.id.ivPhoto).setImageURI(mItem.name)
        // Reports the photo's own position, so position 3 reports 3 and position 0 reports 0.
        holder.itemView.findViewById<SquareImageView>(R.id.ivPhoto).setOnClickListener { itemClick.invoke(position) }
    }


    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

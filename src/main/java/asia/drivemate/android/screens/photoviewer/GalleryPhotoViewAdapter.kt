/*
 * Supplies photo tiles to a SectionRecyclerViewAdapter section of PhotoViewModel items. It
 * inflates the same item_gallery_photo_view layout as AddGalleryPhotoAdapter and wraps it in a
 * holder with no fields of its own.
 */
package asia.drivemate.android.screens.photoviewer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.screens.carcheckpoint.PhotoViewModel
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class GalleryPhotoViewAdapter(val context: Context, val itemClick: (itemPosition: Int) -> Unit) :
    SectionRecyclerViewAdapter.SectionViewAdapter<PhotoViewModel, GalleryPhotoViewAdapter.GalleryPhotoViewHolder> {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): GalleryPhotoViewHolder {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the view itself.
        val view = layoutInflater.inflate(R.layout.item_gallery_photo_view, parent, false)
        return GalleryPhotoViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GalleryPhotoViewHolder,
        item: PhotoViewModel,
        position: Int
    ) {
    }

    class GalleryPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)


}

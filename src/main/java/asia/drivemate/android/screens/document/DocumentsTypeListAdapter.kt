/*
 * Binds document-type rows for a sectioned RecyclerView. Each row shows the type's display name, a
 * collapsible content panel, a photo of the uploaded document and a verification badge. Taps are
 * handed back to the caller: the photo invokes itemClick and the instruction link invokes
 * viewInstructions, each with the bound item. Every bind derives the badge and the photo from
 * item.document and sets both on every path, so a recycled row never keeps the previous item's
 * badge or image.
 */
package asia.drivemate.android.screens.document

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.toggle
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.data.entities.DocumentConfigType
import com.facebook.drawee.view.SimpleDraweeView

/**
 * context resolves the badge strings and tint colours during binding. isViewOnly controls whether
 * the instruction link is shown.
 */
class DocumentsTypeListAdapter(
    var context: Context,
    val isAssetDocuments: Boolean,
    val isViewOnly: Boolean,
    var itemClick: (DocumentConfigType) -> Unit,
    var viewInstructions: (DocumentConfigType) -> Unit
) : SectionRecyclerViewAdapter.SectionViewAdapter<DocumentConfigType, DocumentsTypeListAdapter.DocumentTypeViewHolder> {

    /**
     * The holder keeps only the root view, so each bind looks up its child views by id.
     */
    class DocumentTypeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): DocumentTypeViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        val itemView =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_document_collapse_view, parent, false)

        return DocumentTypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DocumentTypeViewHolder, item: DocumentConfigType, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.displayName

        // Tapping the header panel toggles llContent. The expand icon's rotation follows the
        // toggle progress times 180, so a progress of 0.5 turns it 90 degrees.
        holder.itemView.findViewById<LinearLayout>(R.id.llPanel).setOnClickListener {
            with(holder.itemView.findViewById<LinearLayout>(R.id.llContent)) {
                // Rotate the expand icon along with the toggle progress
                toggle { progress, _ ->
                    holder.itemView.findViewById<ImageView>(R.id.ivExpendIcon).rotation = progress.times(180)
                }
            }
        }

        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivPhoto).setOnClickListener {
            itemClick(item)
        }

        // View-only mode hides the instruction link, but its click listener is still set below.
        if (isViewOnly){
            holder.itemView.findViewById<TextView>(R.id.tvInstruction).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInstruction).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.tvInstruction).setOnClickListener {
            viewInstructions(item)
        }

        // Rows without an uploaded document hide the status and clear the photo.
        if (item.document != null) {
            // A null isVerified takes the same path as false: both show a yellow "verifying"
            // badge. Only true gives a green "verified" badge.
            if (item.document!!.isVerified != null) {
                if (item.document!!.isVerified == true) {
                    holder.itemView.findViewById<TextView>(R.id.tvStatus).text =
                        context.getString(R.string.verified)
                    // SRC_ATOP tints the badge's background drawable with the status colour.
                    holder.itemView.findViewById<TextView>(R.id.tvStatus).background.setColorFilter(
                        ContextCompat.getColor(context, R.color.green),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    holder.itemView.findViewById<TextView>(R.id.tvStatus).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvStatus).text =
                        context.getString(R.string.verifying)
                    holder.itemView.findViewById<TextView>(R.id.tvStatus).background.setColorFilter(
                        ContextCompat.getColor(context, R.color.yellow),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    holder.itemView.findViewById<TextView>(R.id.tvStatus).visibility =
                        View.VISIBLE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text =
                    context.getString(R.string.verifying)
                holder.itemView.findViewById<TextView>(R.id.tvStatus).background.setColorFilter(
                    ContextCompat.getColor(context, R.color.yellow),
                    PorterDuff.Mode.SRC_ATOP
                )
                holder.itemView.findViewById<TextView>(R.id.tvStatus).visibility =
                    View.VISIBLE
            }

            // Both branches load item.document's path into the Fresco view.
            if (isAssetDocuments) {
                holder.itemView.findViewById<SimpleDraweeView>(R.id.ivPhoto)
                    .setImageURI(item.document!!.path)
            } else {
                holder.itemView.findViewById<SimpleDraweeView>(R.id.ivPhoto)
                    .setImageURI(item.document!!.path)
            }

        } else {
            holder.itemView.findViewById<TextView>(R.id.tvStatus).visibility = View.GONE
            // The String? cast picks the string overload of setImageURI, so passing null clears
            // the photo without being ambiguous with the Uri overload.
            holder.itemView.findViewById<SimpleDraweeView>(R.id.ivPhoto).setImageURI(null as String?)
        }
    }

}

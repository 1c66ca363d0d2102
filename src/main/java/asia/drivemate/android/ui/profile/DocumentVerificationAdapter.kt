/*
 * Renders DocumentVerification items as one view type inside SectionRecyclerViewAdapter.
 * onCreateViewHolder inflates item_document_verification, and onBindViewHolder writes the item's
 * displayName into tvEmail. It also sets a trailing icon chosen from isVerified. There is no
 * per-row state, so each row depends only on its item.
 */
package asia.drivemate.android.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.DocumentVerification
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class DocumentVerificationAdapter(var context: Context) : SectionRecyclerViewAdapter.SectionViewAdapter<DocumentVerification, DocumentVerificationAdapter.MyViewHolder> {

  class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


  override fun onBindViewHolder(holder: MyViewHolder, item: DocumentVerification, position: Int) {
    holder.itemView.findViewById<TextView>(R.id.tvEmail).text = item.displayName
    /**
     * Only the right-hand slot gets a drawable; the zeros clear left, top and bottom, and the icon
     * keeps its intrinsic size.
     */
    holder.itemView.findViewById<TextView>(R.id.tvEmail).setCompoundDrawablesWithIntrinsicBounds(
        0, 0, getDrawableVerification(item.isVerified), 0)
  }

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): MyViewHolder {
    return MyViewHolder(layoutInflater.inflate(R.layout.item_document_verification, parent, false))
  }

  private fun getDrawableVerification(status: Boolean): Int {
    // true selects check_icon_valid and false selects check_icon_invalid.
    return if (status) R.drawable.check_icon_valid else R.drawable.check_icon_invalid
  }
}

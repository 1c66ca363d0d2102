/*
 * Shows each PickupConfig section as a row with its display name and a nested horizontal list of
 * its photos, which AddPhotoAdapter handles. Clicks in the nested list go to itemClick along with
 * the section's code and display name. onCreateViewHolder stores the parent's context, and binding
 * later uses it for each nested layout manager, so a view holder must be created before any bind.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRCVCarCheckPointAdapter

class PickupCarAdapter(
    private val assetContainer: String,
    private val isShowOnly: Boolean,
    val itemClick: (type: String, typeName: String, isAdd: Boolean, position: Int) -> Unit
) :
    SectionRCVCarCheckPointAdapter.SectionRCVCarCheckPointViewAdapter<PickupConfig, PickupCarAdapter.PickupCarViewHolder> {
    //region Adapter
    var context: Context? = null
    override fun onBindViewHolder(holder: PickupCarViewHolder, item: PickupConfig, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.displayName
        // A new nested adapter is built on every bind, so its callback captures the item currently
        // bound to this recycled holder.
        val addPhotoAdapter =
            AddPhotoAdapter(assetContainer, isShowOnly) { isAdd: Boolean, position: Int ->
                itemClick(item.code, item.displayName, isAdd, position)
            }
        // A null document list is shown as an empty list.
        addPhotoAdapter.setList(item.pickupDocuments ?: listOf())
        holder.itemView.findViewById<RecyclerView>(R.id.rvAddPickupAndReturnPhoto).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        holder.itemView.findViewById<RecyclerView>(R.id.rvAddPickupAndReturnPhoto).adapter =
            addPhotoAdapter
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int,
    ): PickupCarViewHolder {
        context = parent?.context
        val v = layoutInflater.inflate(R.layout.item_pick_up_car, parent, false)
        return PickupCarViewHolder(v)
    }
    //endregion

    class PickupCarViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}

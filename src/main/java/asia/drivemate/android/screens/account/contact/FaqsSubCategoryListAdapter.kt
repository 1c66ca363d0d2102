/*
 * Binds FAQ sub-category rows for a SectionRecyclerViewAdapter section. Each row shows the
 * sub-category name after a bullet prefix, and a tap passes that item to itemClick.
 */
package asia.drivemate.android.screens.account.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class FaqsSubCategoryListAdapter(var itemClick: (item: FaqSubCategoryItem) -> Unit): SectionRecyclerViewAdapter.SectionViewAdapter<FaqSubCategoryItem, FaqsSubCategoryListAdapter.FaqSubCategoryViewHolder> {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): FaqSubCategoryViewHolder {
        // Inflates with attachToRoot set to false because the RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_faqs_sub_category, parent, false)
        return FaqSubCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: FaqSubCategoryViewHolder, item: FaqSubCategoryItem, position: Int) {
        // Prefixes the name with a bullet character, a space and a tab.
        holder.itemView.findViewById<TextView>(R.id.faqSubCategoryTV).text = "\u2022 \t${item.name}"

        // The listener is set again on each bind, so it captures the item for the current position
        // even when the holder is recycled.
        holder.itemView.setOnClickListener {
            itemClick.invoke(item)
        }
    }


    class FaqSubCategoryViewHolder(view: View): RecyclerView.ViewHolder(view)
}

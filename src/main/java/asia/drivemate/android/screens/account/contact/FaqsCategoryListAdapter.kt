/*
 * Renders each FAQ category as a collapsible row inside a sectioned RecyclerView. Tapping a row
 * rotates its arrow and shows a list of the category's active subcategories, rebuilt from scratch
 * each time it opens. Tapping a subcategory hands it to itemClick. The expanded state lives only
 * in the visibility of the row's container, so binding resets every row to collapsed.
 */
package asia.drivemate.android.screens.account.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class FaqsCategoryListAdapter(
    var itemClick: (FaqSubCategoryItem) -> Unit
) : SectionRecyclerViewAdapter.SectionViewAdapter<FaqCategoryItem, FaqsCategoryListAdapter.FaqCategoryViewHolder> {

    class FaqCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): FaqCategoryViewHolder {
        /**
         * The view is inflated with the parent's context, not with the supplied layoutInflater.
         */
        return FaqCategoryViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_faqs_category, parent, false))
    }

    override fun onBindViewHolder(holder: FaqCategoryViewHolder, item: FaqCategoryItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.faqCategoryTV).text = item.name
        // Holders are recycled, so a reused row may still be expanded or mid-animation for another
        // category. These lines cancel the animation, zero the arrow, then hide and empty the
        // subcategory list.
        holder.itemView.findViewById<ImageView>(R.id.downArrow).animate().cancel()
        holder.itemView.findViewById<ImageView>(R.id.downArrow).rotation = 0f
        holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).removeAllViews()
        holder.itemView.setOnClickListener {
            // If the container is visible, the row counts as expanded. Collapsing keeps the child
            // views, but they are cleared and rebuilt on the next expand.
            if (holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).visibility == View.VISIBLE) {
                (holder.itemView.findViewById<ImageView>(R.id.downArrow)).animate().rotation(0f).setDuration(300).start()
                holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).visibility =
                    View.GONE
            } else {
                (holder.itemView.findViewById<ImageView>(R.id.downArrow)).animate().rotation(180f).setDuration(300).start()
                // Inactive subcategories are dropped. If none remain, the container still opens
                // but stays empty.
                val subCategories = item.subCategories.filter { it.isActive }
                holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).removeAllViews()
                subCategories.forEach {subCategory->
                    val item = LayoutInflater.from(holder.itemView.context).inflate(
                        R.layout.item_faqs_sub_category,
                        holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV), false
                    )
                    // Each label gets a bullet, a space and a tab before the name, for example "•
                    // \tPayments".
                    item.findViewById<TextView>(R.id.faqSubCategoryTV).text = "\u2022" + " \t" + subCategory.name
                    item.setOnClickListener { itemClick.invoke(subCategory) }
                    holder.itemView.findViewById<LinearLayout>(R.id.faqsSubCategoryRV).addView(item)
                }
            }
        }
    }
}

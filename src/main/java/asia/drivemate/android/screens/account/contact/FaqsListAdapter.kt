/*
 * Shows a searchable list of FAQ entries whose answers expand and collapse when a row is tapped.
 * It keeps two lists: items holds every entry loaded through setList or addToList, and
 * itemsFiltered holds what the RecyclerView actually shows. The Filter rebuilds itemsFiltered from
 * items by matching the query against question or answer text, ignoring case. A tap on a row
 * toggles its answer, while a tap on the answer text itself is passed to itemClick.
 */
package asia.drivemate.android.screens.account.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.utils.StringUtils
import java.util.Locale

class FaqsListAdapter(var itemClick: (item: Faq) -> Unit): RecyclerView.Adapter<FaqsListAdapter.FaqViewHolder>(), Filterable {
    /**
     * Full source list that the filter always searches, whatever is currently shown.
     */
    private val items = arrayListOf<Faq>()
    /**
     * A var because publishResults swaps in a new list; getItemCount and onBindViewHolder read
     * only from this list.
     */
    private var itemsFiltered = arrayListOf<Faq>()

    fun setList(list: List<Faq>){
        items.clear()
        itemsFiltered.clear()
        addToList(list)
    }

    /**
     * Appends the same entries to both lists, so entries added while a query is active are shown
     * until the filter runs again.
     */
    fun addToList(list: List<Faq>){
        items.addAll(list)
        itemsFiltered.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemsFiltered.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return FaqViewHolder(view)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = itemsFiltered[position]
        holder.itemView.findViewById<TextView>(R.id.faqQuestionTV).text = item.question
        holder.itemView.findViewById<TextView>(R.id.faqAnswerTV).text = StringUtils.getHtmlString(item.answer)
        // Holders are recycled, so the collapsed state is reset on every bind; otherwise a reused
        // row could show the previous item's open answer.
        holder.itemView.findViewById<TextView>(R.id.faqAnswerTV).visibility = View.GONE
        // Cancels any running arrow animation first, since it would otherwise keep turning after
        // the rotation is reset to 0.
        holder.itemView.findViewById<ImageView>(R.id.downArrow).animate().cancel()
        holder.itemView.findViewById<ImageView>(R.id.downArrow).rotation = 0f
        // Toggles the answer and rotates the arrow
        holder.itemView.setOnClickListener {
            // The answer's visibility is the only record of the expanded state, so the state is
            // not kept per item and is lost when the row is rebound.
            if(holder.itemView.findViewById<TextView>(R.id.faqAnswerTV).visibility == View.VISIBLE){
                holder.itemView.findViewById<ImageView>(R.id.downArrow).animate().rotation(0f).setDuration(300).start()
                holder.itemView.findViewById<TextView>(R.id.faqAnswerTV).visibility = View.GONE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.downArrow).animate().rotation(180f).setDuration(300).start()
                holder.itemView.findViewById<TextView>(R.id.faqAnswerTV).visibility = View.VISIBLE
            }
        }

        holder.itemView.findViewById<TextView>(R.id.faqAnswerTV).setOnClickListener {
            itemClick.invoke(item)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(query: CharSequence?): FilterResults {
                // The query and both searched fields are lowercased with the same locale, so
                // "Refund" matches "refund".
                val constraint = query.toString().lowercase(Locale.getDefault())
                val result = arrayListOf<Faq>()
                // An empty query restores the full list.
                if(constraint.isEmpty()){
                    result.addAll(items)
                } else {
                    result.addAll(items.filter { it.question.lowercase(Locale.getDefault()).contains(constraint) || it.answer.lowercase(Locale.getDefault()).contains(constraint) })
                }

                return FilterResults().apply {
                    values = result
                }
            }

            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                itemsFiltered = (filterResults.values as? ArrayList<Faq>) ?: arrayListOf()
                notifyDataSetChanged()
            }
        }
    }

    class FaqViewHolder(view: View): RecyclerView.ViewHolder(view)
}

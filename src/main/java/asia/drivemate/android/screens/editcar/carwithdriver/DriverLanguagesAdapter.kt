/*
 * Shows a filterable list of driver languages in a RecyclerView and lets the user toggle each one
 * in or out of a selection. items holds the full list and itemsFiltered the visible subset.
 * setList and addToList fill both lists, and the filter rebuilds the subset from items. Rows are
 * bound from itemsFiltered, so positions refer to the filtered list. The selection is kept as
 * AssetSpecs values in selectedLanguages, and every tap redraws all rows so the highlights follow
 * it.
 */
package asia.drivemate.android.screens.editcar.carwithdriver

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.model.AssetSpecs
import java.util.Locale

class DriverLanguagesAdapter(
    var itemClick: (DriverLanguageViewModel.Language) -> Unit
) : RecyclerView.Adapter<DriverLanguagesAdapter.LanguageViewHolder>(), Filterable {

    /**
     * Public and mutable so the caller can seed or read the selection; membership is tested with
     * AssetSpecs built from a language's code and display name.
     */
    var selectedLanguages: ArrayList<AssetSpecs> = ArrayList()
    private val items = ArrayList<DriverLanguageViewModel.Language>()
    /**
     * A var because publishResults replaces it with a new list rather than editing it in place.
     */
    private var itemsFiltered = ArrayList<DriverLanguageViewModel.Language>()

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_driver_language, parent, false)
        return LanguageViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = itemsFiltered[position]

        holder.itemView.findViewById<TextView>(R.id.tvLanguageName).text = language.displayName

        // Both branches set the background and the text colour because recycled views keep the
        // styling of the row they last showed.
        if (selectedLanguages.contains(AssetSpecs(language.code, language.displayName))) {
            holder.itemView.setBackgroundResource(R.color.colorPrimary)
            holder.itemView.findViewById<TextView>(R.id.tvLanguageName).setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.findViewById<TextView>(R.id.tvLanguageName).setTextColor(Color.parseColor("#000000"))
        }

        // Each tap toggles membership, so a selected language is removed and an unselected one is
        // added. A full refresh then repaints every highlight.
        holder.itemView.setOnClickListener {
            val thisLanguage = AssetSpecs(language.code, language.displayName)
            if (selectedLanguages.contains(thisLanguage)) {
                selectedLanguages.remove(thisLanguage)
            } else {
                selectedLanguages.add(thisLanguage)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Clears both lists before appending, so it replaces the contents. addToList only appends to
     * both, so a query already typed is not reapplied to the new items.
     */
    fun setList(list: List<DriverLanguageViewModel.Language>) {
        items.clear()
        itemsFiltered.clear()
        addToList(list)
    }

    fun addToList(list: List<DriverLanguageViewModel.Language>) {
        items.addAll(list)
        itemsFiltered.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                // Matching is a case-insensitive substring test on the display name in the default
                // locale, so "ENG" matches "English".
                val thisFilter = sequence.toString().lowercase(Locale.getDefault())
                val result: ArrayList<DriverLanguageViewModel.Language> = ArrayList()
                // An empty query restores the full list.
                if (thisFilter.isEmpty()) {
                    result.addAll(items)
                } else {
                    val newList: ArrayList<DriverLanguageViewModel.Language> = ArrayList()
                    items.forEach { item ->
                        val lItem = item.displayName.lowercase(Locale.getDefault())
                        if (lItem.contains(thisFilter)) {
                            newList.add(item)
                        }
                    }
                    result.addAll(newList)
                }

                val filterResults = FilterResults()
                // The results hold a new list; publishResults swaps it in on the UI thread and
                // refreshes.
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(sequence: CharSequence?, newFilters: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                itemsFiltered = newFilters.values as ArrayList<DriverLanguageViewModel.Language>
                notifyDataSetChanged()
            }
        }
    }
}

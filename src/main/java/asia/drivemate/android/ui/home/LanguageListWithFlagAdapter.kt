/*
 * Shows driver languages as rows inflated from item_language_with_flag, each showing the
 * language's display name, and passes a tapped row's language to onClick. Callers fill the list
 * with setList to replace it or addToList to append to it, and both redraw every row at once.
 */
package asia.drivemate.android.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel

class LanguageListWithFlagAdapter(
    val onClick: (DriverLanguageViewModel.Language) -> Unit
) : RecyclerView.Adapter<LanguageListWithFlagViewHolder>() {

    private val items = ArrayList<DriverLanguageViewModel.Language>()

    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageListWithFlagViewHolder {
        context = parent.context
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_language_with_flag, parent, false)
        return LanguageListWithFlagViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LanguageListWithFlagViewHolder, position: Int) {
        val data = items[position]

        // The listener is set again on each bind, so a recycled row reports the language now bound
        // to it rather than an earlier one.
        holder.itemView.setOnClickListener { onClick(data) }

        holder.itemView.findViewById<TextView>(R.id.itemTvLanguage).text = data.displayName
    }

    fun setList(list: List<DriverLanguageViewModel.Language>) {
        items.clear()
        addToList(list)
    }

    fun addToList(list: List<DriverLanguageViewModel.Language>) {
        items.addAll(list)
        notifyDataSetChanged()
    }
}

/*
 * Shows a list of date strings as a single-choice RecyclerView list and keeps one selected index.
 * Binding draws the selected row in the selected state with white text and the others with
 * dm_black text. Tapping a row moves the selection, redraws the old and the new row, and hands the
 * tapped date to itemClick. setSelection lets a caller set the index from outside.
 */
package asia.drivemate.android.ui.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R

class DateSelectionAdapter(var context: Context, val dateList: List<String>, var itemClick: (str :  String) -> Unit) : RecyclerView.Adapter<DateSelectionAdapter.DateSelectionViewHolder>() {

  /**
   * -1 means no row is selected; any index outside the list also matches no row, so nothing shows
   * as selected.
   */
  private var selectedPosition = -1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateSelectionViewHolder {
    return DateSelectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_date, parent, false))
  }

  override fun onBindViewHolder(holder: DateSelectionViewHolder, position: Int) {
    val date = dateList[position]
    holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).text = date
    holder.itemView.isSelected = position == selectedPosition
    holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).setTextColor(ContextCompat.getColor(
      holder.itemView.context, R.color.white))

    if (selectedPosition == position) {
      holder.itemView.isSelected = true
      holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).setTextColor(ContextCompat.getColor(
          holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).context, R.color.white))
    } else {
      holder.itemView.isSelected = false
      holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).setTextColor(ContextCompat.getColor(
          holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).context, R.color.dm_black))
    }
    // The listener captures the date string bound here, so itemClick receives this row's text even
    // if the selection index changes.
    holder.itemView.setOnClickListener {
      // Redraws the previous row so it loses its highlight; this is skipped while nothing is
      // selected (-1).
      if (selectedPosition >= 0) {
        notifyItemChanged(selectedPosition)
      }
      // adapterPosition is read at tap time, not the bound position, which can be stale. For
      // example, with row 2 selected, tapping row 5 redraws rows 2 and 5.
      selectedPosition = holder.adapterPosition
      notifyItemChanged(selectedPosition)
      itemClick(date)
    }
  }

  override fun getItemCount(): Int = dateList.size

  class DateSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  /**
   * The index is not range-checked, and every row is redrawn because the previously selected row
   * is not tracked here.
   */
  fun setSelection(itemSelection: Int) {
    selectedPosition = itemSelection
    notifyDataSetChanged()
  }

}

/*
 * Keeps a backing list for a RecyclerView adapter and reports each change through a matching
 * notify call, either a whole refresh or single-item insert and remove events. The shown row count
 * is capped at five, while getSizeOfItem returns the real list size.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractRCVCarCheckPointAdapter<T, H : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<H>() {
    protected val items = ArrayList<T>()

    protected fun getItem(position: Int) = items[position]

    /**
     * Clears and notifies first so old rows go away, then notifies the new range so the rows
     * animate in.
     */
    fun setListAnimated(list: List<T>) {
        items.clear()
        notifyDataSetChanged()
        items.addAll(list)
        notifyItemRangeInserted(0, list.size)
    }

    fun clearListAnimated() {
        // Notifies before clearing because itemCount still returns the old count at this point.
        notifyItemRangeRemoved(0, itemCount)
        items.clear()
    }

    open fun setList(list: List<T>) {
        items.clear()
        addToList(list)
    }

    open fun addToList(list: List<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addToList(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }


    open fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getSizeOfItem() = items.size

    override fun getItemCount(): Int {
        // Seven items show five rows; three items show three.
        return if(items.size<=4)items.size else 5
    }
}

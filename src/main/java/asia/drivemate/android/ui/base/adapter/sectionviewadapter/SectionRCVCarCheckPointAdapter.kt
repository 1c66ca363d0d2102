package asia.drivemate.android.ui.base.adapter.sectionviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * Section adapter for the car check point lists. Rows come from the view adapter added for the
 * item's class, and the row count follows AbstractRCVCarCheckPointAdapter (at most five).
 */
class SectionRCVCarCheckPointAdapter : AbstractRCVCarCheckPointAdapter<Any, RecyclerView.ViewHolder>() {

    interface SectionRCVCarCheckPointViewAdapter<T, H : RecyclerView.ViewHolder> {
        fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): H

        fun onBindViewHolder(holder: H, item: T, position: Int)
    }

    private val itemClasses = ArrayList<KClass<*>>()
    private val viewAdapters = ArrayList<SectionRCVCarCheckPointViewAdapter<Any, RecyclerView.ViewHolder>>()

    /**
     * The view type of an item is the index of the first added class it is an instance of.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> addSectionViewAdapter(itemClass: KClass<T>, viewAdapter: SectionRCVCarCheckPointViewAdapter<T, out RecyclerView.ViewHolder>) {
        itemClasses.add(itemClass)
        viewAdapters.add(viewAdapter as SectionRCVCarCheckPointViewAdapter<Any, RecyclerView.ViewHolder>)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val viewType = itemClasses.indexOfFirst { it.isInstance(item) }
        check(viewType >= 0) { "No view adapter added for ${item.javaClass.name}" }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewAdapters[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewAdapters[holder.itemViewType].onBindViewHolder(holder, getItem(position), position)
    }
}

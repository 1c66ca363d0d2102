/*
 * Base for section rows with fixed content. Subclasses supply only a layout id, which is inflated
 * into a plain holder. Binding does nothing unless a subclass overrides it.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class StaticViewAdapter<T> : SectionRecyclerViewAdapter.SectionViewAdapter<T, RecyclerView.ViewHolder> {
    protected abstract fun getLayoutId():Int

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = layoutInflater.inflate(getLayoutId(),parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T,position: Int) {

    }

    /**
     * As an inner class, each holder keeps a reference to its adapter instance.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}

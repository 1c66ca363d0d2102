/*
 * Shows the loading row and fires onLoadMore every time that row is bound, so scrolling it into
 * view triggers loading.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R

class LoadingViewAdapter(private val onLoadMore:()-> Unit) : StaticViewAdapter<LoadingViewModel>() {
    private val layoutId = R.layout.item_loading
    override fun getLayoutId() = layoutId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: LoadingViewModel, position: Int) {
        // Rebinding the same row calls this again.
        onLoadMore()
    }
}

/*
 * Adds paging to a section adapter by appending a trailing row after each page. A loading row
 * calls onLoadMore when it is bound, and a retry row calls onReloadClick when it is tapped.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

class LoadMoreViewAdapter : SectionRecyclerViewAdapter() {
    init {
        addSectionViewAdapter(
            LoadingViewModel::class,
            LoadingViewAdapter { onLoadMore?.invoke() })
        addSectionViewAdapter(
            NoConnectionViewModel::class,
            NoConnectionViewAdapter())
    }

    var currentPage = 1
    var isError = false
    var isNextItemAvailable = false
    var onReloadClick:(()-> Unit)?=null
    var onLoadMore:(()->Unit)?=null

    override fun setList(list: List<*>) {
        super.setList(list)
        if (isNextItemAvailable) {
            // The page counter rises on every setList call while isNextItemAvailable is true, so
            // that flag and isError must be set before the list is passed.
            currentPage++
            if(isError){
                addToList(NoConnectionViewModel{onReloadClick?.invoke()})
            }else {
                addToList(LoadingViewModel())
            }
        }
    }
}

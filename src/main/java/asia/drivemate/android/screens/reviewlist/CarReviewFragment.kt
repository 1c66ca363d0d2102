/*
 * Shows one page of reviews of a single review type with pull-to-refresh and paging on scroll. The
 * type arrives as an int argument set by newInstance. The fragment asks the fragment-scoped view
 * model for reviews and renders each status it publishes. Loading, Success and Error statuses
 * drive the empty view and the Epoxy controller. Refresh, reload and scroll paging all end in
 * fetchReviewList.
 */
package asia.drivemate.android.screens.reviewlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel.ReviewType
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.loadmore.EndlessRecyclerViewScrollListener
import kotlinx.android.synthetic.main.fragment_car_review.*

class CarReviewFragment : BaseFragment() {
    companion object {
        private const val ARGS_REVIEW_TYPE = "ARGS_REVIEW_TYPE"
        fun newInstance(reviewType: Int) : CarReviewFragment {
            val fragment = CarReviewFragment()
            val bundle = Bundle()
            bundle.putInt(ARGS_REVIEW_TYPE, reviewType)
            fragment.arguments = bundle
            return fragment
        }
    }
    // Created in onCreateView, so it is ready before onViewCreated registers observers and starts
    // fetching.
    internal lateinit var viewModel: CarReviewViewModel
    private var refereshFlag = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CarReviewViewModel::class.java)
        return inflater.inflate(R.layout.fragment_car_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The raw int goes to ReviewController unchanged, while the same value is also mapped to a
        // ReviewType below.
        val reviewTypeInt = arguments!!.getInt(ARGS_REVIEW_TYPE)
        // If the argument is missing, the default is CarAboutMe's ordinal rather than one of its
        // 1..4 values.
        val reviewTypeIndex = arguments!!.getInt(ARGS_REVIEW_TYPE, ReviewType.CarAboutMe.ordinal)
        // Argument values 1..4 select the review type; anything else falls back to CarAboutMe
        val reviewType = when(reviewTypeIndex) {
            1 -> ReviewType.CarAboutMe
            2 -> ReviewType.CarByYou
            3 -> ReviewType.RenterAboutMe
            4 -> ReviewType.RenterByYou
            else -> ReviewType.CarAboutMe
        }
        val endlessScroller = object : EndlessRecyclerViewScrollListener(rvReviews.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Paging starts only once more than 10 items are loaded, so a first page of 8
                // never triggers a second fetch. The page argument is not used here.
                if(totalItemsCount > 10){
                    viewModel.fetchReviewList(reviewType)
                }
            }
        }
        val reviewController = ReviewController(context!!, reviewTypeInt)
        rvReviews.adapter = reviewController.adapter
        // Builds the models once before any data arrives, so the adapter starts out with the
        // controller's initial content.
        reviewController.requestModelBuild()
        swipeRefresh.setOnRefreshListener {
            // Clears the held list before fetching, so the new results do not pile onto the old
            // ones. The scroller is reset so paging can fire again from the top.
            viewModel.resetReviewList()
            endlessScroller.resetState()
            // The spinner is hidden at once; loading feedback then comes from the observed status.
            swipeRefresh.isRefreshing = false
            viewModel.fetchReviewList(reviewType)
        }
        emptyView.setOnReloadClickListenner {
            // Unlike pull-to-refresh, a reload leaves the scroll listener's paging state as it is.
            viewModel.resetReviewList()
            viewModel.fetchReviewList(reviewType)
        }
        viewModel.reviewStatus.observe(viewLifecycleOwner, Observer {
            when(it){
                is CarReviewViewModel.Status.Loading -> {
                    // The loading view shows only when nothing is displayed yet, so a page load
                    // keeps the current list visible.
                    if(it.reviews.isEmpty()){
                        emptyView.showLoading()
                    }
                }
                is CarReviewViewModel.Status.Success -> {
                    if(it.reviews.isEmpty()){
                        emptyView.showEmpty()
                    } else {
                        emptyView.showContent()
                        // The load-more flag is set before the reviews, so the next model build
                        // already reflects whether more pages exist.
                        reviewController.setLoadingMore(it.hasNext)
                        reviewController.setReviews(it.reviews.toMutableList())
                        // The reply handler is registered again on every Success. It finds the
                        // review by id in that status's list, changes its message in place and
                        // pushes a fresh copy. If no id matches, the list is pushed unchanged.
                        reviewController.onReply { replyMessage, reviewId ->
                            val reviewItem = it.reviews.firstOrNull { it.reviewId == reviewId }
                            reviewItem?.message = replyMessage
                            reviewController.setReviews(it.reviews.toMutableList())
                        }
                    }
                }
                is CarReviewViewModel.Status.Error -> {
                    // An error body with a code shows a localized message. Without one, the view
                    // shows no-connection if nothing is loaded yet, and an unknown error
                    // otherwise.
                    val errJson = OTOZErrorResponse.getErrorResponse(it.error)
                    if (errJson != null) {
                        val msg = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                context!!,
                                OTOZErrorResponse.getErrorCodeFromJson(
                                        errJson
                                )
                        )
                        emptyView.showError(msg)
                    } else {
                        if(it.reviews.isEmpty()){
                            emptyView.showNoConnection()
                        } else {
                            emptyView.showUnKnowError()
                        }
                    }
                }
                else -> {}
            }
            rvReviews.addOnScrollListener(endlessScroller)
        })
        // The first fetch runs after the observer is attached, so its first status is observed.
        // A recreated view reuses the list the view model already holds.
        if (viewModel.reviewStatus.value?.reviews.isNullOrEmpty()) {
            viewModel.fetchReviewList(reviewType)
        }
    }
}

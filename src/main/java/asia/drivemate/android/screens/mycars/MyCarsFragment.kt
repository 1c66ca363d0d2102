/*
 * Shows the member's cars as a paged list that grows as the user scrolls. The fragment gets its
 * view model in onCreateView and starts a reload at the end of onViewCreated. It then maps each
 * status from the view model to one of three things: a state of the empty view, new data for the
 * Epoxy controller, or a snackbar. Scrolling near the end asks the view model for the next page. A
 * swipe, a tap on the empty view or its reload button each reload from page 1 and reset the scroll
 * listener's paging state.
 */
package asia.drivemate.android.screens.mycars

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import asia.drivemate.android.R
import asia.drivemate.android.screens.editcar.SelectListingTypeActivity
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.loadmore.EndlessRecyclerViewScrollListener
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.snackbar.Snackbar
import org.jetbrains.anko.internals.AnkoInternals

class MyCarsFragment : BaseFragment() {

    private lateinit var viewModel: MyCarsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before onViewCreated, which uses viewModel right away. The instance is
        // scoped to the fragment, so it outlives view recreation while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MyCarsViewModel::class.java)
        return inflater.inflate(R.layout.fragment_my_cars, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires rv_my_cars to have a LinearLayoutManager by this point, or it throws.
        val endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().findViewById<EpoxyRecyclerView>(R.id.rv_my_cars).layoutManager as LinearLayoutManager) {
            // The page number passed in is ignored. The view model keeps its own page counter and
            // drops the call when there is no next page or a page request is still running.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                viewModel.loadMore()
            }
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.my_cars)

        // Resetting the listener after reload lets a fresh scroll trigger loading again from the
        // start. The spinner is cleared at once because reload's Loading status shows progress in
        // the empty view instead.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            viewModel.reload()
            endlessRecyclerViewScrollListener.resetState()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        })

        // The controller is created once per view and given its first build with no cars. Later
        // statuses only update its fields.
        val carsEpoxyController = CarController(context!!)
        requireView().findViewById<EpoxyRecyclerView>(R.id.rv_my_cars).setAdapter(carsEpoxyController.adapter)
        carsEpoxyController.requestModelBuild()

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. The
        // first value is the Loading(empty) set in the view model's init.
        viewModel.myCarsStatus.observe(viewLifecycleOwner, Observer { status ->
            if (status is MyCarsViewModel.Status.Loading) {
                // Loading with cars already on screen leaves the list untouched.
                if (status.cars.isEmpty()) {
                    requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).showLoading()
                }
            } else if (status is MyCarsViewModel.Status.Success) {
                if (status.cars.isEmpty()) {
                    requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).showEmpty()
                } else {
                    requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).showContent()
                    // loadingMore mirrors the view model's hasNext, for example false once the
                    // last page has arrived.
                    carsEpoxyController.loadingMore = status.hasNext
                    carsEpoxyController.cars = status.cars.toMutableList()
                }
            } else if (status is MyCarsViewModel.Status.Error) {
                // reload clears the list before fetching, so an error with no cars comes from a
                // failed first page. An error with cars comes only from a failed loadMore.
                if (status.cars.isEmpty()) {
                    requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).showUnKnowError()
                } else {
                    // When the error yields a parseable error body, its code becomes a localized
                    // message in a snackbar. Otherwise the no-connection state replaces the list.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null) {
                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                        val message = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, errorCode)
                        val builder = SpannableStringBuilder()
                        builder.append(message)
                        // The span colours the whole message black so it reads against the white
                        // background set below.
                        builder.setSpan(ForegroundColorSpan(Color.BLACK), 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The snackbar stays until the user dismisses it or taps Retry. Retry
                        // calls loadMore again: a failure leaves currentPage and hasNext unchanged
                        // and the failed request has already ended, so the same page is requested
                        // again.
                        val snackbar = Snackbar.make(requireView().findViewById<androidx.coordinatorlayout.widget.CoordinatorLayout>(R.id.rootView), builder, Snackbar.LENGTH_INDEFINITE)
                                .setAction(getString(R.string.retry), View.OnClickListener { viewModel.loadMore() })
                        snackbar.view.setBackgroundColor(Color.WHITE)
                        snackbar.show()
                    } else {
                        requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).showNoConnection()
                    }
                }
            }
        })

        requireView().findViewById<EpoxyRecyclerView>(R.id.rv_my_cars).addOnScrollListener(endlessRecyclerViewScrollListener)

        // This runs on every view creation, so returning to this screen always fetches page 1
        // again.
        viewModel.reload()

        ViewCompat.setElevation(requireView().findViewById<LinearLayout>(R.id.btnAddCar), 6f)

        // A tap on the empty view and its reload button both do the same reload and reset.
        requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).setOnClickListener {
            viewModel.reload()
            endlessRecyclerViewScrollListener.resetState()
        }

        requireView().findViewById<LinearLayout>(R.id.btnAddCar).setOnClickListener {
            // Opens SelectListingTypeActivity with no extras.
            AnkoInternals.internalStartActivity(requireActivity(), SelectListingTypeActivity::class.java, emptyArray<Pair<String, Any?>>())
        }

        requireView().findViewById<asia.drivemate.android.ui.views.EmptyView>(R.id.emptyView).setOnReloadClickListenner {
            viewModel.reload()
            endlessRecyclerViewScrollListener.resetState()
        }
    }

    companion object {

        /**
         * Uses an empty arguments Bundle, so the fragment needs no parameters.
         */
        fun newInstance(): MyCarsFragment {
            return MyCarsFragment().apply { arguments = Bundle() }
        }
    }
}

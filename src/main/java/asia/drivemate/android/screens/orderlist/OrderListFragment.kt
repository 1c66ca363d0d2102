/*
 * Shows the user's orders in a RecyclerView fed by OrderController, driven by the status LiveData
 * of OrderListViewModel. Loading, empty, error and no-connection states go to emptyView; a Success
 * with orders hands them and the hasNext flag to the controller. Reloads come from the initial
 * view setup, the empty view's reload button, swipe-to-refresh and a RefreshOrderListEvent on
 * RxBus. Scrolling near the end asks the view model for the next page. The bus registration spans
 * onCreate to onDestroy, so events can arrive while no view exists.
 */
package asia.drivemate.android.screens.orderlist

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.events.RefreshOrderListEvent
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.loadmore.EndlessRecyclerViewScrollListener
import asia.drivemate.android.ui.views.DividerItemDecoration

import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle; nothing is read from it.
         */
        fun newInstance(): OrderListFragment {
            val args = Bundle()

            val fragment = OrderListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var viewModel: OrderListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy so the @Subscribe method gets bus events across
        // the fragment's whole lifetime.
        RxBus.get().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same view model is reused when the view is recreated; it
        // must exist before onViewCreated observes it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(OrderListViewModel::class.java)
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.orders)

        val layoutMapper = rv_order.layoutManager
        // The cast assumes the layout gives rv_order a LinearLayoutManager; any other manager
        // throws ClassCastException here.
        val endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(layoutMapper as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                viewModel.loadMore()
            }
        }

        // `context!!` throws if the fragment is detached; it is attached while its view is being
        // created.
        val controller = OrderController(context!!)
        rv_order.adapter = controller.adapter
        controller.requestModelBuild()

        // A pull restarts paging: the view model reloads and the scroll listener's load-more
        // tracking is reset for the fresh list. The spinner is hidden at once rather than when
        // data arrives.
        swipeRefresh.setOnRefreshListener {
            viewModel.reload()
            endlessRecyclerViewScrollListener.resetState()
            swipeRefresh.isRefreshing = false
        }

        viewModel.myCarsStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is OrderListViewModel.Status.Loading -> {
                    // Loading shows the empty view's spinner only when no orders are known yet, so
                    // a reload or next-page load keeps the current list on screen.
                    if (status.orders.isEmpty()) {
                        emptyView.showLoading()
                    }
                }
                is OrderListViewModel.Status.Success -> {
                    // An empty success shows the empty state and leaves the controller's rows
                    // untouched. Setting loadingMore from hasNext before setOrder means the
                    // rebuild has the new loader flag along with the new list.
                    if (status.orders.isEmpty()) {
                        emptyView.showEmpty()
                    } else {
                        emptyView.showContent()
                        controller.loadingMore = status.hasNext
                        controller.setOrder(status.orders.toMutableList())
                    }
                }
                is OrderListViewModel.Status.Error -> {
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    // When the error cannot be parsed into an error response, the fragment treats
                    // it as lost connectivity and shows the no-connection state.
                    errorResponse?.let {
                        if (status.orders.isEmpty()) {
                            emptyView.showEmpty()
                        } else {
                            // With orders already shown, the server's error code becomes a
                            // localized message, shown in an indefinite Snackbar and in the empty
                            // view.
                            val errorMessage = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                context!!,
                                OTOZErrorResponse.getErrorCodeFromJson(it)
                            )
                            var spannableStringBuilder = SpannableStringBuilder().append(errorMessage)
                            // Black text over the white background set below keeps the message
                            // readable, whatever the Snackbar theme colours are.
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(Color.BLACK),
                                0,
                                errorMessage.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            Snackbar.make(orderListRootView, spannableStringBuilder, Snackbar.LENGTH_INDEFINITE)
                                .setAction(getString(R.string.retry)) {
                                    // Retry asks for the next page rather than a full reload,
                                    // because this branch is reached only when some orders are
                                    // already listed.
                                    viewModel.loadMore()
                                }.apply {
                                    this.view.setBackgroundColor(Color.WHITE)
                                    show()
                                }

                            emptyView.showError(errorMessage)
                        }
                    } ?: emptyView.showNoConnection()
                }
                is OrderListViewModel.Status.LoadMore -> {
                }
            }
        })


        // Dividers are inset 16dp on both sides, converted to pixels for the current screen
        // density.
        val divider = DividerItemDecoration(
            context = context!!,
            resId = R.drawable.divider_message,
            paddingLeft = context!!.pixelFromDp(16f),
            paddingRight = context!!.pixelFromDp(16f)
        )
        rv_order.addItemDecoration(divider)
        // Added after the adapter is set, so onLoadMore starts calling viewModel.loadMore as the
        // user nears the list's end.
        rv_order.addOnScrollListener(endlessRecyclerViewScrollListener)


        emptyView.setOnReloadClickListenner {
            reloadOrderList()
        }
        // Every new view starts with a full reload and the loading state, even when the view model
        // already holds data.
        reloadOrderList()

    }

    private fun reloadOrderList() {
        emptyView.showLoading()
        viewModel.reload()
    }

    // RxBus calls this for each RefreshOrderListEvent while registered; unlike reloadOrderList it
    // does not switch the empty view to loading first.
    @Subscribe
    fun refreshOrderList(event: RefreshOrderListEvent) {
        viewModel.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}

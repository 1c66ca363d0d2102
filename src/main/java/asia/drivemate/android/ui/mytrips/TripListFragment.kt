/*
 * Shows the user's trips in a paged list and opens the booking flow or the booking summary when a
 * trip is tapped. TripListPresenter loads one page at a time and calls back setTripList or
 * loadMyTripError, while this fragment builds up tripItems and hands it to a LoadMoreViewAdapter.
 * The adapter's onLoadMore asks for the next page, and swipe-to-refresh or a RefreshTripListEvent
 * from RxBus starts again from page 1. The EmptyView switches between loading, content, empty and
 * error states. The fragment listens on RxBus from onCreate until onDestroy, so callbacks check
 * that a view exists first.
 */
package asia.drivemate.android.ui.mytrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import asia.drivemate.android.R
import asia.drivemate.android.events.RefreshTripListEvent
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.booking.BookingActivity
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.android.service.model.OrderStatus
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.LoadMoreViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment
import asia.drivemate.android.ui.views.DividerItemDecoration
import asia.drivemate.android.ui.views.EmptyView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

class TripListFragment : BaseMvpFragment<TripListContract.View, TripListContract.Presenter>(), TripListContract.View {

    override var mPresenter: TripListContract.Presenter = TripListPresenter()
    private val layoutManager = LinearLayoutManager(context)
    /**
     * Every page of trips loaded since the last reset, in arrival order; this list is handed to
     * the adapter each time.
     */
    private val tripItems = ArrayList<Any>()

    // Incomplete trips (except airport transfers) resume booking; all others open the booking summary.
    private val onClick =
        { tripId: String, orderStatus: OrderStatus, isDriver: Boolean, assetId: String, categoryCode: String ->

            if (orderStatus == OrderStatus.Incomplete) {
                if (categoryCode != "AirportTransfer") {
                    // Only the asset id and the trip id carry trip data into BookingActivity; both
                    // start and end use the current date and time.
                    startActivity(
                        requireActivity().intentFor<BookingActivity>().putExtra(
                            "EXTRA_ORDER",
                            OrderRecipe(
                                AssetMini(
                                    assetId, "", "", "", "", "", "", "", 0, 0.0, emptyList<Photo>(),
                                    0.0F, 0.0, false, "", "", 0.0
                                ),
                                LocalTime.now(), LocalDate.now(),
                                LocalTime.now(), LocalDate.now(), "", 0.0, 0.0, "", 0.0, 0.0, "",
                                null, null, null, null, null, "", id = tripId
                            )
                        ).putExtra("EXTRA_IS_FROM_TRIP_LIST", true)
                    )
                }
            } else {
                requireActivity().startActivity<BookingSummaryActivity>(
                    "EXTRA_TRIP_ID" to tripId
                )
            }
        }

    /**
     * Valid only after onViewCreated has set the adapter; requireView throws when no view exists.
     */
    private fun getAdapter() =
        requireView().findViewById<RecyclerView>(R.id.rvMyTrips).adapter as LoadMoreViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_trip_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val adapter = LoadMoreViewAdapter()
        adapter.addSectionViewAdapter(
            MyTripViewModel::class,
            MyTripViewAdapter(
                requireContext(),
                onClick
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rvMyTrips).adapter = adapter

        // The status filter is set before the first load so the first request already uses it;
        // newInstance always puts this key, even as an empty string.
        if (requireArguments().containsKey(EXTRA_STATUS)) {
            mPresenter.setStatus(requireArguments().getString(EXTRA_STATUS)!!)
        }
        // Asks for the adapter's current page only while the last result said more pages exist.
        getAdapter().onLoadMore = {
            if (getAdapter().isNextItemAvailable) {
                mPresenter.loadMyTrips(getAdapter().currentPage)
            }
        }
        // Clears the error flag and passes the list again so the adapter redraws without its error
        // state, then retries the same page.
        getAdapter().onReloadClick = {

            getAdapter().isError = false
            getAdapter().setList(tripItems)
            mPresenter.loadMyTrips(getAdapter().currentPage)
        }
        requireView().findViewById<RecyclerView>(R.id.rvMyTrips).layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<SwipeRefreshLayout>(R.id.swrMyTrip).setOnRefreshListener {
            loadData()
        }

        requireView().findViewById<RecyclerView>(R.id.rvMyTrips)
            .addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    R.drawable.divider_message,
                    requireContext().pixelFromDp(16F),
                    requireContext().pixelFromDp(16F)
                )
            )
        // The first load starts from an empty list behind the EmptyView loading state; hideLoading
        // or setTripList replaces that state.
        tripItems.clear()
        showLoading()
        mPresenter.loadMyTrips(getAdapter().currentPage)

        requireView().findViewById<EmptyView>(R.id.emptyView)
            .setOnReloadClickListenner {
                requireView().findViewById<EmptyView>(R.id.emptyView)
                    .showLoading()
                mPresenter.loadMyTrips(getAdapter().currentPage)
            }
    }

    /**
     * The fragment stays registered while it has no view, so the check keeps loadData's
     * requireView from throwing.
     */
    @Subscribe
    fun refreshTripList(event: RefreshTripListEvent) {
        if (view != null) loadData()
    }

    private fun loadData() {
        // Stops the swipe spinner at once instead of waiting for the response.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swrMyTrip).isRefreshing = false
        getAdapter().currentPage = 1
        mPresenter.loadMyTrips(getAdapter().currentPage)
        // setTripList appends to tripItems, so clearing it here means the page-1 result makes a
        // new list instead of being added to the old one.
        tripItems.clear()
    }


    override fun showLoading() {
        requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        requireView().findViewById<EmptyView>(R.id.emptyView)
            .showContent()
    }

    /**
     * Presenter callbacks can arrive after the view is gone, so they return early.
     */
    override fun loadMyTripError(error: Throwable) {
        if (view == null) return
        val errorResponse = OTOZErrorResponse.getErrorResponse(error)

        // A parsed server error shows its code's localized message; anything else is treated as a
        // network failure.
        if (errorResponse != null) {
            onError(
                OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                    requireContext(),
                    OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                )
            )
        } else {
            val networkError = NetworkError(error)
            when (networkError.appErrorState) {
                NetworkError.ErrorState.NO_CONNECTION -> {
                    // With nothing shown yet, the full-screen no-connection state appears;
                    // otherwise the loaded trips stay visible and the adapter is flagged as
                    // failed, which onReloadClick clears.
                    if (tripItems.isEmpty()) {
                        requireView().findViewById<EmptyView>(R.id.emptyView)
                            .showNoConnection()
                    } else {
                        getAdapter().isError = true
                        getAdapter().notifyDataSetChanged()
                    }
                }
                NetworkError.ErrorState.DEFAULT -> requireView().findViewById<EmptyView>(R.id.emptyView)
                    .showUnKnowError()
            }
        }
    }

    override fun onError(message: String) {
        requireView().findViewById<EmptyView>(R.id.emptyView)
            .showError(message)
    }

    /**
     * An empty result shows the empty state and leaves tripItems and the adapter unchanged.
     */
    override fun setTripList(items: List<Any>, isNextItemAvailable: Boolean) {
        if (view == null) return
        if (!items.isEmpty()) {
            tripItems.addAll(items)
            getAdapter().isNextItemAvailable = isNextItemAvailable
            getAdapter().setList(tripItems)
            requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
        } else {
            requireView().findViewById<EmptyView>(R.id.emptyView).showEmpty()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate so the bus no longer delivers events to this
        // fragment.
        RxBus.get().unregister(this)
    }

    companion object {

        const val EXTRA_STATUS = "EXTRA_STATUS"

        /**
         * An empty status is still stored, so onViewCreated passes it to the presenter.
         */
        fun newInstance(status: String = ""): TripListFragment {
            val fragment = TripListFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_STATUS, status)
            fragment.arguments = bundle
            return fragment
        }
    }
}

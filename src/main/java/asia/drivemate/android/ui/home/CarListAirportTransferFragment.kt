/*
 * Lists airport-transfer search results page by page through the shared helpers searchRequest,
 * setUpCarList, showPage and showSearchError. reload resets the adapter's paging state and the
 * cached cars, then asks for page 1. After that, the adapter's onLoadMore fetches its currentPage
 * while isNextItemAvailable holds. Each response is appended to carItems, and the whole list is
 * then handed to the adapter. The fragment listens on RxBus only between onViewCreated and
 * onDestroyView.
 */
package asia.drivemate.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.events.FilterSaveChangeEventForAirport
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.LoadMoreViewAdapter
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.utils.SearchFilter

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_car_list.*

/**
 * Search results for "AirportTransfer", ten cars a page: the airport pick-up place and the
 * one-way and return leg times from SearchFilter. Loaded again from page 1 when the airport search
 * or the filter is saved (FilterSaveChangeEventForAirport).
 */
class CarListAirportTransferFragment : Fragment() {

    // Cleared on every reload, which disposes a request still running, so a late response from an
    // older search cannot append to the new one.
    private val compositeDisposable = CompositeDisposable()
    // Every car loaded so far for the current search; showPage appends each page here and gives
    // the adapter a copy.
    private val carItems = ArrayList<Any>()
    private var carType = ""

    private val adapter: LoadMoreViewAdapter get() = rvCars.adapter as LoadMoreViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty type, which is still sent as bookingCategoryId.
        carType = arguments?.getString(ARGS_CAR_TYPE) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_car_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvCars.layoutManager = LinearLayoutManager(requireContext())
        rvCars.adapter = LoadMoreViewAdapter().apply {
            addSectionViewAdapter(Asset::class, CarListAirportTransferAdapter(requireContext()) { car -> openCarDetail(car) })
            // Loads only while the last response reported more pages; the page number comes from
            // the adapter.
            onLoadMore = {
                if (isNextItemAvailable) loadCars(currentPage)
            }
        }
        setUpCarList(rvCars, emptyView) { reload() }
        // Registered with the view, because the reload touches it.
        RxBus.get().register(this)
        reload()
    }

    @Subscribe
    fun filterEventForAirport(e: FilterSaveChangeEventForAirport) {
        reload()
    }

    private fun reload() {
        // Runs before the items are cleared, so no pending response can refill the list with old
        // results.
        compositeDisposable.clear()
        carItems.clear()
        adapter.currentPage = 1
        // Stays off until the first page arrives, so the loading row cannot ask for a second page
        // early.
        adapter.isNextItemAvailable = false
        emptyView.showLoading()
        loadCars(1)
    }

    private fun loadCars(page: Int) {
        // The end is the round-trip return time when a round trip is selected, otherwise one day
        // after pickup. For example, pickup at 10:00 on the 5th gives an end of 10:00 on the 6th.
        val request = searchRequest(
                carType,
                SearchFilter.getAirportLocationName(),
                SearchFilter.getAirportLatitude(),
                SearchFilter.getAirportLongitude(),
                SearchFilter.airportTimeDate,
                if (SearchFilter.isRoundTripSelected) SearchFilter.airportRoundTimeDate else SearchFilter.airportTimeDate.plusDays(1),
                page)
        // Another page is offered while page < pages; for example, page 2 of 2 turns further
        // loading off.
        compositeDisposable.add(SearchCarRemoteDataSource.instance.listAllAssets(request)
                .subscribe({ response ->
                    showPage(emptyView, adapter, carItems, response.assets, response.page < response.pages)
                }, { error ->
                    showSearchError(emptyView, error)
                }))
    }

    private fun openCarDetail(car: Asset) {
        startActivity(Intent(requireContext(), CarDetailActivity::class.java).putExtra("EXTRA_CAR", AssetMini.fromAsset(car)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in onViewCreated; otherwise a bus event could call reload, which
        // touches views that no longer exist.
        RxBus.get().unregister(this)
        compositeDisposable.clear()
    }

    companion object {
        private const val ARGS_CAR_TYPE = "ARGS_CAR_TYPE"

        /**
         * carType is the rental category code sent as bookingCategoryId.
         */
        fun newInstance(carType: String): CarListAirportTransferFragment {
            return CarListAirportTransferFragment().apply {
                arguments = Bundle().apply { putString(ARGS_CAR_TYPE, carType) }
            }
        }
    }
}

package asia.drivemate.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.events.DetectRecyclerViewScrolling
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.LoadMoreViewAdapter
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.SearchFilter

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_car_list.*

import org.joda.time.LocalDateTime

/**
 * Search results for "Car" or "CarWithDriver", ten cars a page, loaded again from page 1 whenever
 * the search or the filter is saved (FilterSaveChangeEvent).
 */
class CarListFragment : Fragment() {

    private val compositeDisposable = CompositeDisposable()
    private val carItems = ArrayList<Any>()
    private var carType = ""

    private val adapter: LoadMoreViewAdapter get() = rvCars.adapter as LoadMoreViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carType = arguments?.getString(ARGS_CAR_TYPE) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_car_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvCars.layoutManager = LinearLayoutManager(requireContext())
        rvCars.adapter = LoadMoreViewAdapter().apply {
            addSectionViewAdapter(Asset::class, CarListAdapter(requireContext()) { car -> openCarDetail(car) })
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
    fun filterEvent(e: FilterSaveChangeEvent) {
        reload()
    }

    private fun reload() {
        compositeDisposable.clear()
        carItems.clear()
        adapter.currentPage = 1
        adapter.isNextItemAvailable = false
        emptyView.showLoading()
        loadCars(1)
    }

    /**
     * The self-drive dates serve "Car" and an empty type, the driver dates "CarWithDriver".
     */
    private fun loadCars(page: Int) {
        val withDriver = carType == "CarWithDriver"
        val request = searchRequest(
                carType,
                SearchFilter.getLocationName(),
                SearchFilter.getLatitude(),
                SearchFilter.getLongitude(),
                if (withDriver) SearchFilter.pickUpDateDriver else SearchFilter.pickUpDate,
                if (withDriver) SearchFilter.returnDateDriver else SearchFilter.returnDate,
                page)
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
        RxBus.get().unregister(this)
        compositeDisposable.clear()
    }

    companion object {
        private const val ARGS_CAR_TYPE = "ARGS_CAR_TYPE"

        /**
         * carType is the rental category code sent as bookingCategoryId.
         */
        fun newInstance(carType: String): CarListFragment {
            return CarListFragment().apply {
                arguments = Bundle().apply { putString(ARGS_CAR_TYPE, carType) }
            }
        }
    }
}

/**
 * The body of POST search that the map screen sends (MapViewPresenter), for one page of ten: the
 * filter fields of SearchFilter plus the category, place and trip dates given here. Dates are the
 * stored UTC date-times, written as "yyyy-MM-ddTHH:mm:00.000Z".
 */
internal fun searchRequest(category: String, location: String?, latitude: Double?, longitude: Double?,
                           start: LocalDateTime, end: LocalDateTime, page: Int): JsonObject {
    val json = JsonObject()
    json.addProperty("bookingCategoryId", category)
    json.addProperty("location", location)
    json.addProperty("pageNo", page)
    json.addProperty("pageSize", 10)
    json.addProperty("start", start.toString("yyyy-MM-dd'T'HH:mm", Locale.US) + ":00.000Z")
    json.addProperty("end", end.toString("yyyy-MM-dd'T'HH:mm", Locale.US) + ":00.000Z")
    if (longitude != null) {
        json.addProperty("cityLng", longitude)
    }
    if (latitude != null) {
        json.addProperty("cityLat", latitude)
    }
    json.addProperty("yearMin", SearchFilter.getMinYear())
    if (SearchFilter.getBrandID() != null) {
        json.addProperty("make", SearchFilter.getBrandID())
    }
    if (SearchFilter.getModelID() != null) {
        json.addProperty("modelId", SearchFilter.getModelID())
    }
    if (SearchFilter.getColors().isNotEmpty()) {
        json.addProperty("colors", SearchFilter.getColors().joinToString(",") { it.name })
    }
    if (SearchFilter.getSortBy().isNotEmpty()) {
        json.addProperty("sortType", SearchFilter.getSortBy())
    }
    // As on the map, 20000 or more means no upper price limit.
    json.addProperty("priceMin", 0)
    if (SearchFilter.getMaxPrice() < 20000) {
        json.addProperty("priceMax", SearchFilter.getMaxPrice())
    }
    if (SearchFilter.getTypes().isNotEmpty()) {
        json.addProperty("types", SearchFilter.getTypes().joinToString(",") { it.code })
    }
    json.addProperty("yearMax", SearchFilter.getMaxYear())
    if (SearchFilter.getTransmission().isNotEmpty()) {
        json.addProperty("transmission", SearchFilter.getTransmission())
    }
    if (SearchFilter.getFeature().isNotEmpty()) {
        val jsonFeatureArray = JsonArray()
        SearchFilter.getFeature().forEach {
            val jsonObject = JsonObject()
            jsonObject.addProperty("_id", it.code)
            jsonObject.addProperty("name", it.name)
            jsonFeatureArray.add(jsonObject)
        }
        json.add("features", jsonFeatureArray)
    }
    if (SearchFilter.getPaymentOptions().isNotEmpty()) {
        json.addProperty("payment", SearchFilter.getPaymentOptions())
    }
    return json
}

/**
 * Shared by both result lists: a drag on the list folds the search panel of HomeFragment, and the
 * empty view's reload starts over.
 */
internal fun setUpCarList(rvCars: RecyclerView, emptyView: EmptyView, reload: () -> Unit) {
    rvCars.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                RxBus.get().post(DetectRecyclerViewScrolling(true))
            }
        }
    })
    emptyView.setOnReloadClickListenner(reload)
}

/**
 * Appends one page. The adapter adds a loading row, which asks for the next page, while pages
 * remain. An empty first page shows the empty state.
 */
internal fun showPage(emptyView: EmptyView, adapter: LoadMoreViewAdapter, carItems: ArrayList<Any>, cars: List<Asset>, hasNext: Boolean) {
    carItems.addAll(cars)
    if (carItems.isEmpty()) {
        emptyView.showEmpty()
        return
    }
    adapter.isNextItemAvailable = hasNext
    // A copy, since the adapter appends its loading row to the list it holds.
    adapter.setList(ArrayList<Any>(carItems))
    emptyView.showContent()
}

/**
 * A server error body shows its localized message; otherwise no connection or an unknown error.
 */
internal fun showSearchError(emptyView: EmptyView, error: Throwable) {
    val errorResponse = OTOZErrorResponse.getErrorResponse(error)
    if (errorResponse != null) {
        emptyView.showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(emptyView.context, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)))
    } else {
        when (NetworkError(error).appErrorState) {
            NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
            NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
        }
    }
}

package asia.drivemate.android.ui.map

import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.SearchFilter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

class MapViewPresenter : BaseMvpPresenterImpl<MapViewContract.View>(), MapViewContract.Presenter {

    private var rentCategory = "5cf0ccc9c9e4cb5b4ce0a605"


    override fun setRentCategory(category: String) {
        rentCategory = category
    }

    override fun loadCarList(distance: Double) {
        // Clearing earlier subscriptions first stops an older, slower search from overwriting
        // newer results.
        compositeDisposable.clear()
        mView?.showLoading()
        // Pick-up and return dates are held as dd-MM-yyyy and sent as yyyy-MM-dd. The time is
        // appended as given, with ":00.000Z" added and no time-zone conversion. An unparseable
        // date throws ParseException out of this method.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val json = JsonObject()
        json.addProperty("bookingCategoryId", rentCategory)
        json.addProperty("location", SearchFilter.locationName)
        // Only the first page of up to 100 results is requested.
        json.addProperty("pageNo", 1)
        json.addProperty("pageSize", 100)
        json.addProperty("start", dateTimeFormat.format(dateFormat.parse(SearchFilter.pickUpDate))
                + "T" + SearchFilter.pickUpTime + ":00.000Z")
        json.addProperty("end", dateTimeFormat.format(dateFormat.parse(SearchFilter.returnDate))
                + "T" + SearchFilter.returnTime + ":00.000Z")
        // Each coordinate is sent only when it is set, and each is checked separately.
        if (SearchFilter.longitude != null) {
            json.addProperty("cityLng", SearchFilter.longitude)
        }
        if (SearchFilter.latitude != null) {
            json.addProperty("cityLat", SearchFilter.latitude)
        }
        json.addProperty("yearMin", SearchFilter.minYear)
        // An empty brand id counts as no brand filter.
        if (SearchFilter.brandID != null && SearchFilter.brandID != "") {
            json.addProperty("make", SearchFilter.brandID)
        }
        if (SearchFilter.modelID != null) {
            json.addProperty("modelId", SearchFilter.modelID)
        }

        if (SearchFilter.colors.isNotEmpty()) {
            // Colors and types are sent as single comma-joined strings, with no spaces.
            json.addProperty("colors", SearchFilter.colors.map { it.name }.joinToString(","))
        }
        if (SearchFilter.sortBy.isNotEmpty()) {
            json.addProperty("sortType", SearchFilter.sortBy)
        }
        // The lower price bound is always 0. priceMax is left out at 20000 or more, so the top of
        // the range means no upper limit.
        json.addProperty("priceMin", 0)
        if (SearchFilter.maxPrice < 20000) {
            json.addProperty("priceMax", SearchFilter.maxPrice)
        }
        if (SearchFilter.types.isNotEmpty()) {
            json.addProperty("types", SearchFilter.types.map { it.code }.joinToString(","))
        }
        json.addProperty("yearMax", SearchFilter.maxYear)
        if (SearchFilter.transmission.isNotEmpty()) {
            json.addProperty("transmission", SearchFilter.transmission)
        }
        // Features are sent as an array of {_id, name} objects, unlike the other list filters.
        if (SearchFilter.feature.isNotEmpty()) {
            val jsonFeatureArray = JsonArray()
            SearchFilter.feature.forEach {
                val jsonObject = JsonObject()
                jsonObject.addProperty("_id", it.code)
                jsonObject.addProperty("name", it.name)
                jsonFeatureArray.add(jsonObject)
            }
            json.add("features", jsonFeatureArray)
        }
        if (SearchFilter.paymentOptions.isNotEmpty()) {
            json.addProperty("payment", SearchFilter.paymentOptions)
        }
        compositeDisposable.add(SearchCarRemoteDataSource.instance.listAllAssets(json)
                .subscribe(
                        { response ->
                            mView?.loadCarListSuccess(response.assets)
                            mView?.hideLoading()
                        },
                        {
                            mView?.loadCarListError(it)
                        })
        )
    }
}

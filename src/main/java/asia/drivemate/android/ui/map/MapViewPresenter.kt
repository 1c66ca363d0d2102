/*
 * Builds a car-search request body from the shared SearchFilter state and the current rent
 * category, sends it through SearchCarRemoteDataSource, and reports the assets or the error to the
 * attached view. Call setRentCategory before loadCarList for the new category to be used. Each
 * load disposes earlier subscriptions, so only the latest search reaches the view.
 */
package asia.drivemate.android.ui.map

import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.SearchFilter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

class MapViewPresenter : BaseMvpPresenterImpl<MapViewContract.View>(), MapViewContract.Presenter {

    /**
     * Sent as bookingCategoryId, and keeps this default until setRentCategory replaces it.
     */
    private var rentCategory = "5cf0ccc9c9e4cb5b4ce0a605"


    override fun setRentCategory(category: String) {
        rentCategory = category
    }

    override fun loadCarList(distance: Double) {
        // Disposes any search still in flight, so an older response cannot overwrite the results
        // of this one.
        compositeDisposable.clear()
        mView?.showLoading()
        // SearchFilter keeps dates as dd-MM-yyyy, and they are reformatted to yyyy-MM-dd. A time
        // such as 10:30 is then appended as T10:30:00.000Z. A date in any other form makes parse
        // throw before a request is sent.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val json = JsonObject()
        json.addProperty("bookingCategoryId", rentCategory)
        json.addProperty("location", SearchFilter.getLocationName())
        // Only the first page of up to 100 cars is requested.
        json.addProperty("pageNo", 1)
        json.addProperty("pageSize", 100)
        json.addProperty("start", dateTimeFormat.format(dateFormat.parse(SearchFilter.getPickUpDate()))
                + "T" + SearchFilter.getPickUpTime() + ":00.000Z")
        json.addProperty("end", dateTimeFormat.format(dateFormat.parse(SearchFilter.getReturnDate()))
                + "T" + SearchFilter.getReturnTime() + ":00.000Z")
        if (SearchFilter.getLongitude() != null) {
            json.addProperty("cityLng", SearchFilter.getLongitude())
        }
        if (SearchFilter.getLatitude() != null) {
            json.addProperty("cityLat", SearchFilter.getLatitude())
        }
        json.addProperty("yearMin", SearchFilter.getMinYear())
        // A brand is sent only when it is neither null nor empty.
        if (SearchFilter.getBrandID() != null && SearchFilter.getBrandID() != "") {
            json.addProperty("make", SearchFilter.getBrandID())
        }
        if (SearchFilter.getModelID() != null) {
            json.addProperty("modelId", SearchFilter.getModelID())
        }

        if (SearchFilter.getColors().isNotEmpty()) {
            // Colours are sent as their names joined by commas, so two selected colours give
            // "A,B".
            json.addProperty("colors", SearchFilter.getColors().map { it.name }.joinToString(","))
        }
        if (SearchFilter.getSortBy().isNotEmpty()) {
            json.addProperty("sortType", SearchFilter.getSortBy())
        }
        json.addProperty("priceMin", 0)
        // priceMin is always 0, and priceMax is left out at 20000 or more, so the top of the
        // slider means no upper bound.
        if (SearchFilter.getMaxPrice() < 20000) {
            json.addProperty("priceMax", SearchFilter.getMaxPrice())
        }
        if (SearchFilter.getTypes().isNotEmpty()) {
            // Types are sent as their codes joined by commas.
            json.addProperty("types", SearchFilter.getTypes().map { it.code }.joinToString(","))
        }
        json.addProperty("yearMax", SearchFilter.getMaxYear())
        if (SearchFilter.getTransmission().isNotEmpty()) {
            json.addProperty("transmission", SearchFilter.getTransmission())
        }
        if (SearchFilter.getFeature().isNotEmpty()) {
            // Features are sent as a JSON array of objects with _id and name, not as a
            // comma-joined string.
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
        // On success the assets go to the view and loading is then hidden, and errors go to
        // loadCarListError. Both callbacks are skipped when no view is attached.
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

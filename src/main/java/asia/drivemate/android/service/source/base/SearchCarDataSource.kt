/*
 * Car search and car-detail lookups as Observables, running from a filtered, paged list through
 * location, reviews, availability calendar and owner chat id. listAllAssets is a second search
 * path that takes a raw JsonObject and returns the paged OTOZListResponse.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.BriefAsset
import asia.drivemate.android.service.model.Car
import asia.drivemate.android.service.model.CarDeliveryLocation
import asia.drivemate.android.service.model.City
import asia.drivemate.android.service.model.NotAvailableRange
import asia.drivemate.android.service.model.OwnerChatID
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.response.ListResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.response.google.OTOZListResponse

import com.google.gson.JsonObject

import io.reactivex.Observable

interface SearchCarDataSource {
    /**
     * Every filter is nullable with a null default, so listAllCar() with no arguments is valid and
     * callers name only the filters they set. Kotlin makes overriding implementations use these
     * defaults and forbids them from declaring their own.
     */
    fun listAllCar(
        page: Int? = null,
        pageSize: Int? = null,
        longitude: Double? = null,
        latitude: Double? = null,
        sortBy: String? = null,
        rentCategory: Int? = null,
        minPrice: Int? = null,
        maxPrice: Int? = null,
        types: String? = null,
        brandId: String? = null,
        modelId: String? = null,
        minYear: Int? = null,
        maxYear: Int? = null,
        transmission: String? = null,
        features: String? = null,
        colors: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        distance: Double? = null,
    ): Observable<Response<ListResponse<Car>>>

    fun getSuggestCarLocation(): Observable<List<City>>

    fun getCarLocation(id: String): Observable<Response<CarDeliveryLocation>>

    fun getReviews(id: String): Observable<List<Review>>

    /**
     * Besides the id, this call takes assetLat and assetLong as non-null Doubles.
     */
    fun getCarDetail(id: String, assetLat: Double, assetLong: Double): Observable<BriefAsset>

    /**
     * Availability comes back as a list of NotAvailableRange inside a Response.
     */
    fun getCarCalendar(id: String): Observable<Response<List<NotAvailableRange>>>

    fun getOwnerChatId(assetId: String, ownerId: String): Observable<OwnerChatID>

    fun listAllAssets(searchRequest: JsonObject): Observable<OTOZListResponse<Asset>>
}

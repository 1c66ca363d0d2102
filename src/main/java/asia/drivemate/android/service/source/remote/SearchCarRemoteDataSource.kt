/*
 * Serves car search requests by forwarding each call to ApiManager.searchCarService. Each request
 * is subscribed on the RxJava io scheduler and its results are delivered on the Android main
 * thread, so subscribers can touch views directly. The class keeps no state of its own. The single
 * instance is reached through instance, which reads a Holder object built on first use, and
 * nothing is sent until a caller subscribes.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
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
import asia.drivemate.android.service.source.base.SearchCarDataSource
import asia.drivemate.android.utils.UserInfo

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchCarRemoteDataSource : SearchCarDataSource {

    /**
     * INSTANCE is built when Holder is first touched, and JVM class initialisation does that once
     * even if several threads arrive together.
     */
    private object Holder {
        val INSTANCE = SearchCarRemoteDataSource()
    }

    companion object {
        /**
         * lazy in its default synchronized mode reads Holder.INSTANCE on first access and returns
         * that same object on every later access.
         */
        val instance: SearchCarRemoteDataSource by lazy {
            Holder.INSTANCE
        }
    }

    override fun getSuggestCarLocation(): Observable<List<City>> {
        return ApiManager.searchCarService.getSuggestLocation().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCarLocation(id: String): Observable<Response<CarDeliveryLocation>> {
        return ApiManager.searchCarService.getCarLocation(id).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    override fun getCarCalendar(id: String): Observable<Response<List<NotAvailableRange>>> {
        return ApiManager.searchCarService.getCarCalendar(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every filter is nullable and is passed through as given; no defaults or checks are applied
     * here.
     */
    override fun listAllCar(
        page: Int?,
        pageSize: Int?,
        longitude: Double?,
        latitude: Double?,
        sortBy: String?,
        rentCategory: Int?,
        minPrice: Int?,
        maxPrice: Int?,
        types: String?,
        brandId: String?,
        modelId: String?,
        minYear: Int?,
        maxYear: Int?,
        transmission: String?,
        features: String?,
        colors: String?,
        startDate: String?,
        endDate: String?,
        startTime: String?,
        endTime: String?,
        distance: Double?
    ): Observable<Response<ListResponse<Car>>> {
        // The UserInfo access token goes first, and the remaining arguments follow the service's
        // order, not this method's. Latitude comes before longitude and the year range comes
        // before the dates, so reordering either list must keep the values matched to the right
        // slots.
        return ApiManager.searchCarService.listAllCar(
            UserInfo.accessToken,
            page,
            pageSize,
            latitude,
            longitude,
            sortBy,
            rentCategory,
            minPrice,
            maxPrice,
            minYear,
            maxYear,
            startDate,
            endDate,
            transmission,
            brandId,
            modelId,
            types,
            features,
            colors,
            startTime,
            endTime,
            distance
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The search criteria arrive as a prebuilt JsonObject and are sent without being read or
     * changed here.
     */
    override fun listAllAssets(searchRequest: JsonObject): Observable<OTOZListResponse<Asset>> {
        return ApiManager.searchCarService.listAllAssets(searchRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCarDetail(id: String, assetLat: Double, assetLong: Double): Observable<BriefAsset> {
        return ApiManager.searchCarService.getCarDetail(id, assetLat, assetLong).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getReviews(id: String): Observable<List<Review>> {
        return ApiManager.searchCarService.getReviews(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getOwnerChatId(assetId: String, ownerId: String): Observable<OwnerChatID> {
        // ownerId is passed before assetId, the reverse of this method's parameter order, to match
        // the order of the service call.
        return ApiManager.searchCarService.getOwnerChatId(ownerId, assetId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

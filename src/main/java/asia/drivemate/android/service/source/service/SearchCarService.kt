/*
 * Declares Retrofit calls behind car search and the car page: asset search, a filtered car list,
 * car detail, calendar, delivery location and reviews. It also covers lookup data, suggested
 * places, pre-booking chat room ids and tenant configuration. Some methods use Kotlin default
 * arguments, which are evaluated at each call, so callers can leave them out.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.BriefAsset
import asia.drivemate.android.service.model.Car
import asia.drivemate.android.service.model.CarDeliveryLocation
import asia.drivemate.android.service.model.City
import asia.drivemate.android.service.model.NotAvailableRange
import asia.drivemate.android.service.model.OwnerChatID
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.response.BaseUrlsResponse
import asia.drivemate.android.service.response.ListResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.response.TenantSecretsResponse
import asia.drivemate.android.service.response.TenantsConfigurationResponse
import asia.drivemate.android.service.response.google.OTOZListResponse
import asia.drivemate.android.utils.UserInfo

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchCarService {
    /**
     * The search filter is an untyped JsonObject, so its keys are whatever the caller builds.
     */
    @POST("search")
    fun listAllAssets(@Body asset: JsonObject): Observable<OTOZListResponse<Asset>>

    /**
     * Every filter is nullable and Retrofit drops null query parameters, so only the filters a
     * caller sets are sent. For example, setting only page=1 and pageSize=10 gives
     * car/list/?page=1&page_size=10.
     */
    @GET("car/list/")
    fun listAllCar(
        @Header("Authorization") token: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("sort_type") sortBy: String?,
        @Query("rent_category") rentCategory: Int?,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?,
        @Query("min_year") minYear: Int?,
        @Query("max_year") maxYear: Int?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
        @Query("transmission") transmission: String?,
        @Query("brand_id") brandId: String?,
        @Query("model_id") modelId: String?,
        @Query("types") types: String?,
        @Query("features") features: String?,
        @Query("colors") colors: String?,
        @Query("start_time") startTime: String?,
        @Query("end_time") endTime: String?,
        @Query("distance") distance: Double?
    ): Observable<Response<ListResponse<Car>>>

    /**
     * Uses the same path as MemberService.getCarDetail but requires lat and lng. The signature
     * lets carId be null, yet Retrofit throws IllegalArgumentException when a path value is null.
     */
    @GET("assets/get-asset-details/{id}")
    fun getCarDetail(
        @Path("id") carId: String?, @Query("lat") latitude: Double, @Query("lng") longitude: Double
    ): Observable<BriefAsset>

    @GET("car/calendar/{id}/")
    fun getCarCalendar(@Path("id") carId: String?): Observable<Response<List<NotAvailableRange>>>

    @GET("car/delivery/{car_id}")
    fun getCarLocation(@Path("car_id") carId: String?): Observable<Response<CarDeliveryLocation>>

    @GET("review-management/reviewsByAssetId/{id}")
    fun getReviews(@Path("id") carId: String?): Observable<List<Review>>

    /**
     * The empty relative path leaves the whole address to the url argument, and an absolute url
     * replaces the base URL for this call.
     */
    @GET("")
    fun getBaseUrl(@Url url: String): Observable<BaseUrlsResponse>

    /**
     * The types query defaults to RentalCategory, and the reply comes back as raw JSON for the
     * caller to read.
     */
    @GET("platform-management/reference-data/get-lookups")
    fun listAllBookingCategories(@Query("types") types: String = "RentalCategory"): Observable<JsonArray>

    /**
     * The language default reads UserInfo.languageLocale at each call, so a locale change applies
     * to later requests without being passed in.
     */
    @GET("place/get-places-grouped-by-city")
    fun getSuggestLocation(
        @Query("published") published: Boolean = true,
        @Query("language") language: String = UserInfo.languageLocale
    ): Observable<List<City>>

    @GET("notification-management/messaging/getPreBookingChatRoomId/{ownerId}/{assetId}")
    fun getOwnerChatId(
        @Path("ownerId") ownerId: String,
        @Path("assetId") assetId: String
    ): Observable<OwnerChatID>

    /**
     * The configuration key is fixed in the path, so this call takes no arguments.
     */
    @GET("tenants/configs/getConfig/drivemate/configuration.defaultBookingDuration")
    fun getTenantsConfigurationDays(): Observable<TenantsConfigurationResponse>

    /**
     * The requested names are fixed in the path as one comma-separated segment, so asking for
     * another value means changing this path.
     */
    @GET("tenants/configs/getSecrets/APPINSIGHTS_INSTRUMENTATIONKEY,FACEBOOK_APP_CLIENT_ID,GOOGLE_MAPS_ANDROID_API_KEY,OMISE_PUBLIC_API_KEY,PUSHER_CLUSTER_NAME,PUSHER_PUBLIC_API_KEY,STORAGE_ACCOUNT_URL")
    fun getTenantSecrets(): Observable<TenantSecretsResponse>
}

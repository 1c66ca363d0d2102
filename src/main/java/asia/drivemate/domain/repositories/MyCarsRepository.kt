/*
 * Wraps the authenticated car API for an owner's cars: listing them, creating a car in separate
 * steps, editing details, pricing, photos and blocked dates, and loading lookup data such as
 * brands, models and configs. Each method forwards its arguments to one API call and returns that
 * call's Rx stream. Most methods subscribe on the io scheduler and deliver on the Android main
 * thread. The ones that compose SingleResponseTransformer set no schedulers here, so their
 * threading is whatever that transformer applies. The only state is the injected API, so the
 * methods do not depend on one another or on call order.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.data.entities.order.OTOZAssetListResponse
import asia.drivemate.data.request.car.AssetUnavailableDatesRequest
import asia.drivemate.data.request.car.CarDetailsRequest
import asia.drivemate.data.request.car.CarDiscountPriceRequest
import asia.drivemate.data.request.car.CarInfoRequest
import asia.drivemate.data.request.car.CarPhotoOrderRequest
import asia.drivemate.data.request.car.CarPricingRequest
import asia.drivemate.data.request.car.CarPublishRequest
import asia.drivemate.data.request.car.CarUpdateLocationRequest
import asia.drivemate.data.request.car.CorporateOwner
import asia.drivemate.data.request.car.CreateCarRequest
import asia.drivemate.data.request.car.IndividualOwner
import asia.drivemate.data.request.car.PublishAssetRequest
import asia.drivemate.data.request.car.UpdateBlockDateRequest
import asia.drivemate.data.request.car.UpdateCarInfoRequest
import asia.drivemate.data.request.car.UpdateCarInsuranceRequest
import asia.drivemate.data.request.car.UpdateCarPhotosRequest
import asia.drivemate.data.response.AssetDefaultSuggestions
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.car.CarDiscountResponse
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.car.CarPhotoResponse
import asia.drivemate.data.response.car.CarResponse
import asia.drivemate.data.response.car.unAvailableBookedDateResponse
import asia.drivemate.data.response.metadata.CarBrandResponse
import asia.drivemate.data.response.metadata.CarConfigResponseItem
import asia.drivemate.data.response.metadata.CarModelResponse
import asia.drivemate.data.response.metadata.CarSubModelResponse
import asia.drivemate.data.response.metadata.ConfigItemListResponse

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Built by the dependency injector, which supplies the authenticated API, so the repository has no
 * setup of its own.
 */
class MyCarsRepository @Inject constructor(
    private val api: DriveMateAuthenticatedAPI
) {

    /**
     * With only userId given, this asks for page 1 with 10 items per page.
     */
    fun getMyCars(userId: String, page: Int = 1, pageSize: Int = 10): Single<OTOZAssetListResponse<List<OwnerMyAsset>>> = api.getMyCars(userId, page, pageSize)
        .subscribeOn(Schedulers.io())

        .observeOn(AndroidSchedulers.mainThread())


    fun getCarDetail(carId: String): Single<CarInfoResponse> = api.getCarDetail(carId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * This is the only create call that takes no asset id; the add methods below all target an
     * existing assetId.
     */
    fun addCarSpecs(createCarRequest: CreateCarRequest): Single<CarInfoResponse> = api.addCarSpec(createCarRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun addCarInfo(assetId: String, createCarRequest: CarInfoRequest): Single<CarInfoResponse> = api.addCarInfo(assetId, createCarRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Individual and corporate owners go to separate endpoints, so the caller picks this method or
     * addCarCorporateOwner by owner type.
     */
    fun addCarIndividualOwner(assetId: String, carOwnerRequest: IndividualOwner): Single<CarInfoResponse> = api.addCarIndividualOwner(assetId, carOwnerRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun addCarCorporateOwner(assetId: String, carOwnerRequest: CorporateOwner): Single<CarInfoResponse> = api.addCarCorporateOwner(assetId, carOwnerRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun addCarUnavailableDates(assetId: String, request: AssetUnavailableDatesRequest): Single<CarInfoResponse> = api.addCarUnavailableDates(assetId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun addPublishCar(assetId: String, request: PublishAssetRequest): Single<CarInfoResponse> = api.addCarPublish(assetId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The response passes through SingleResponseTransformer instead of the io/main scheduler pair
     * that most other methods use.
     */
    fun updateAddCar(carId: String, addCarRequest: CarDetailsRequest): Single<CarResponse> = api.updateAddCar(carId, addCarRequest)
        .compose(SingleResponseTransformer())

    /**
     * The id comes from the request itself, and a null carId is sent as an empty string instead of
     * failing here.
     */
    fun updateCarDetails(carDetailsRequest: CarDetailsRequest): Single<CarResponse> = api.updateCarDetails(carDetailsRequest.carId ?: "", carDetailsRequest)
        .compose(SingleResponseTransformer())

    fun updateCarInfo(assetId: String, updateCarInfoRequest: UpdateCarInfoRequest): Single<CarInfoResponse> = api.updateCarInfo(assetId, updateCarInfoRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The caller gets only a Boolean, not an updated car, so refreshed data must be fetched
     * separately, for example with getCarDetail.
     */
    fun updateCarInsurance(assetId: String, updateCarInsuranceRequest: UpdateCarInsuranceRequest): Single<Boolean> = api.updateCarInsurance(assetId, updateCarInsuranceRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun updateCarPhotos(assetId: String, updateCarInfoRequest: UpdateCarPhotosRequest): Single<Boolean> = api.updateCarPhotos(assetId, updateCarInfoRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * tenantID is passed to the API ahead of the asset id.
     */
    fun updateCarPricing(tenantID: String, assetId: String, carPricingRequest: CarPricingRequest): Single<CarResponse> =
        api.updateCarPrice(tenantID, assetId, carPricingRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Returns an Observable rather than a Single, and takes the make, model and sub-model ids in
     * that order.
     */
    fun getSuggestedAssetLinkages(
        makeId: String,
        modelId: String,
        SubModelId: String,
    ): Observable<AssetDefaultSuggestions> = api.getCarDetailsSuggestions(makeId, modelId, SubModelId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun updateCarLocation(carId: String, carUpdateLocationRequest: CarUpdateLocationRequest): Single<CarResponse> =
        api.updateCarLocation(carId, carUpdateLocationRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun publishCar(carId: String, carPublishRequest: CarPublishRequest): Single<Boolean> =
        api.publishCar(carId, carPublishRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The raw bytes are wrapped as a multipart part named "photo" with file name "photo.jpeg". The
     * part declares image/jpeg whatever the bytes hold, and no conversion happens here, so callers
     * pass JPEG data.
     */
    fun addPhoto(carId: String, byteArray: ByteArray): Single<EmptyResponse> =
        MultipartBody.Part.createFormData(
            "photo",
            "photo.jpeg",
            RequestBody.create(
                MediaType.parse("image/jpeg"),
                byteArray
            )
        ).let { api.addCarPhoto(carId, it) }.compose(SingleResponseTransformer())

    /**
     * The photo is addressed by both the car id and its own photo id.
     */
    fun removePhoto(carId: String, carPhotoId: String): Single<EmptyResponse> =
        api.removeCarPhoto(carId, carPhotoId)
            .compose(SingleResponseTransformer())

    /**
     * The list order is sent unchanged as the new display order; for ids [b, a], b is sent first.
     */
    fun changePhotoOrder(carId: String, sortedCarPhotoIds: List<String>): Single<EmptyResponse> =
        api.changeCarPhotoOrder(carId, CarPhotoOrderRequest(sortedCarPhotoIds))
            .compose(SingleResponseTransformer())

    /**
     * Unlike the photo edits above, this read uses the io/main scheduler pair directly.
     */
    fun getPhotos(carId: String): Single<CarPhotoResponse> = api.getCarPhotos(carId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Blocked dates come back inside an OwnerMyAsset, the same type the car list holds.
     */
    fun getBlockedDates(carId: String): Single<OwnerMyAsset> = api.getBlockedDates(carId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * selectedDates become unAvailableDates and highlightDates become bookedDates. Each date gets
     * a new SimpleDateFormat, so no formatter instance is shared. The quoted 'Z' in the pattern is
     * written as the literal letter Z, not computed from an offset. Empty input lists yield empty
     * lists in the request.
     */
    fun updateBlockedDates(
        carId: String,
        selectedDates: List<Date>,
        highlightDates: List<Date>
    ): Single<unAvailableBookedDateResponse> = api.updateBlockedDates(
        carId,
        UpdateBlockDateRequest(
            unAvailableDates = selectedDates.map { date ->
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US
                ).format(
                    date
                )
            },
            bookedDates =
            highlightDates.map {
                // Booked dates use the same pattern as unavailable dates, so both lists reach the
                // API in one string format.
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US
                )
                    .format(it)
            }
        )
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * year may be null and is passed through as is; modelId, year and carPrice form the request
     * body.
     */
    fun getDiscount(modelId: String, year: Int?, carPrice: Double): Single<CarDiscountResponse> = api.getCarDiscountPrice(
        CarDiscountPriceRequest(
            modelId,
            year,
            carPrice
        )
    )
        .compose(SingleResponseTransformer())

    /**
     * One request fetches several config groups, and the result holds one ConfigItemListResponse
     * per group.
     */
    fun getAssetConfigs(): Single<List<ConfigItemListResponse<List<CarConfigResponseItem>>>> {
        // Group names are joined by commas into a single query value; adding a group means
        // appending its name here.
        val listOf = "Color,CarType,Feature,FuelType,GpsType"
        return api.getAllAssetsConfig(listOf)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the same config-group shape as getAssetConfigs but takes no group filter.
     */
    fun getRentingCatagories(): Single<List<ConfigItemListResponse<List<CarConfigResponseItem>>>> =
        api.getRentingCatagories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Brands, models and sub-models form a cascade: getModels needs a brand id, and getSubModels
     * needs both brand and model ids from the earlier results.
     */
    fun getBrands(): Observable<List<CarBrandResponse>> = api.getCarBrands()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    fun getModels(brandId: String): Observable<List<CarModelResponse>> = api.getCarModels(brandId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Both ids are required because sub-models are looked up under a specific brand and model
     * pair.
     */
    fun getSubModels(brandId: String, modelId: String): Observable<List<CarSubModelResponse>> = api.getCarSubModels(brandId, modelId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

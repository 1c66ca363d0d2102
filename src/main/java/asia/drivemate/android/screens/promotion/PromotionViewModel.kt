/*
 * Loads reviews, promotion banners and recommended cars through the repository, and publishes the
 * outcome as one LiveData Status. Each Status carries a ViewDataBundle that the success handlers
 * build from the current one, so results that arrive in any order are mostly merged rather than
 * replaced. The Status subclass tells the observer which request finished last. The three loaders
 * are independent and can be called in any order. Their callbacks assign mutableStatus.value
 * directly, which relies on the repository delivering on the main thread.
 */
package asia.drivemate.android.screens.promotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.ImagePaths
import asia.drivemate.android.service.model.OtozLocation
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.request.CarRequest
import asia.drivemate.data.response.promotions.PromotionBannerResponse
import asia.drivemate.data.response.promotions.ReviewsResponse
import javax.inject.Inject

class PromotionViewModel @Inject constructor(private val promotionRepository: PromotionRepository) :
    DisposableViewModel() {

    /**
     * Holds a snapshot of everything loaded so far. A null list means that part has not arrived
     * yet, or that a later handler did not carry it forward.
     */
    data class ViewDataBundle(
        val reviews: List<ReviewsResponse>? = null,
        val promotionBanner: List<PromotionBannerResponse>? = null,
        val recommendedCars: List<Asset>? = null
    )

    /**
     * Every state holds a bundle so the observer can redraw all sections from any state. Success
     * is posted for reviews, PromotionSuccess for banners and RecommendedCarsSuccess for cars. In
     * this class, Loading appears only as the fallback in currentValue.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {

        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)

        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)

        class PromotionSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)

        class RecommendedCarsSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)

        class Error(viewDataBundle: ViewDataBundle, val error: Throwable) :
            Status(viewDataBundle)
    }

    /**
     * Each entry pairs with a string in value; for example, LimoService maps to "CarWithDriver".
     */
    enum class CarType(val value: String) {
        CarRental("Car"),
        LimoService("CarWithDriver")
    }

    /**
     * Only this class writes the status. Observers see the same object through the read-only
     * promotionStatus.
     */
    private val mutableStatus = MutableLiveData<Status>()

    val promotionStatus: LiveData<Status> = mutableStatus

    /**
     * Falls back to an empty Loading bundle before the first post, so handlers can always copy
     * from it. For example, if cars arrive first, the merged bundle has null reviews and banners
     * alongside the cars.
     */
    private val currentValue get() = promotionStatus.value ?: Status.Loading(ViewDataBundle())

    /**
     * Success adds reviews to the current bundle and keeps any banner or cars already loaded.
     */
    fun getTopReviews() {

        promotionRepository.getTopReviews()
            .subscribe(
                { reviews ->
                    mutableStatus.value =
                        Status.Success(currentValue.viewDataBundle.copy(reviews = reviews))
                },
                { error ->
                    error.stackTrace
                    // On error the whole current bundle is kept, so previously loaded banners and
                    // cars stay available to the screen.
                    mutableStatus.value =
                        Status.Error(currentValue.viewDataBundle, error)
                }
            )
    }

    /**
     * Success builds a new bundle from the current reviews and the new banners. Recommended cars
     * already loaded are therefore not carried into the PromotionSuccess state. An error likewise
     * keeps only the reviews.
     */
    fun getPromotionBanner() {

        promotionRepository.getPromotionBanner()
            .subscribe(
                { promotionBanner ->
                    mutableStatus.value = Status.PromotionSuccess(
                        ViewDataBundle(
                            currentValue.viewDataBundle.reviews,
                            promotionBanner
                        )
                    )
                },
                { error ->
                    mutableStatus.value = Status.Error(
                        ViewDataBundle(currentValue.viewDataBundle.reviews),
                        error
                    )
                }
            )
    }

    /**
     * Converts every asset in the response into the app's Asset model, mapping its location into
     * an OtozLocation and each picture into a Photo. It then posts RecommendedCarsSuccess. A null
     * pictures list becomes an empty photo list, while a null location still produces an
     * OtozLocation whose fields are all null.
     */
    fun getRecommendedCars(carRequest: CarRequest) {

        // Asset arguments are positional and must follow its constructor order. Missing values
        // default to "", 0, 0.0 or false, and missing date and picture lists to empty.
        promotionRepository.getRecommendedCars(carRequest)
            .subscribe(
                { recommendedCars ->
                    val recommendedCarsList = recommendedCars.assets.map { asset ->
                        Asset(
                            asset.id,
                            asset.unAvailableDates ?: emptyList(),
                            asset.bookedDates ?: emptyList(),
                            asset.assetType,
                            asset.makeId ?:"",
                            asset.makeName ?:"",
                            asset.modelId ?:"",
                            asset.assetModelName ?:"",
                            asset.subModelId ?:"",
                            asset.subModelName ?:"",
                            0,
                            0,
                            emptyList(),
                            asset.assetTypeCode ?:"",
                            asset.assetTypeDisplayName ?:"",
                            asset.modelYear ?:0,
                            asset.isAutomaticTransmission ?:false,
                            asset.mileage ?:0.0,
                            asset.description ?:"",
                            asset.gpsTypeCode ?:"",
                            asset.gpsTypeDisplayName ?:"",
                            asset.colorCode ?:"",
                            asset.colorDisplayName ?:"",
                            emptyList(),
                            asset.licensePlateNumber ?:"",
                            asset.issuingCountryCode ?:"",
                            asset.issuingCountryDisplayName ?:"",
                            asset.registeredYear ?:0,
                            asset.discountPercentage,
                            asset.dailyPrice ?:0.0,
                            asset.tripDays,
                            asset.calculateRentForPeriod,
                            asset.originalPerDayPrice,
                            asset.monthlyPrice ?:0.0,
                            asset.isInstantBookingAvailable ?:false,
                            asset.rentalCategoryCode ?:"",
                            asset.rentalCategoryDisplayName ?:"",
                            OtozLocation(
                                asset.location?.id,
                                asset.location?.type,
                                asset.location?.name,
                                asset.location?.coordinates
                            ),
                            (asset.pictures ?: emptyList()).map { pictures ->
                                Photo(
                                    pictures.id,
                                    pictures.tagId,
                                    pictures.name,
                                    pictures.order,
                                    ImagePaths(
                                        pictures.imagePaths?.thumbnail,
                                        pictures.imagePaths?.medium,
                                        pictures.imagePaths?.large,
                                        pictures.imagePaths?.detail
                                    ),
                                    pictures.tagName
                                )
                            },
                            asset.isDeliveryServiceAvailable ?:false,
                            asset.isCorporateOwner ?:false,
                            asset.isAvailableForSelling ?:false,
                            asset.isInsuranceRequired ?:false,
                            asset._ownerId ?:"",
                            asset.ownerName ?:"",
                            asset.ownerTypeCode ?:"",
                            asset.ownerTypeDisplayName ?:"",
                            asset.isActive ?:false,
                            asset.hourlyPrice ?:0,
                            asset.weeklyPrice ?:0,
                            asset.city ?:"",
                            asset.rentalCount ?:0,
                            asset.locationName ?:"",
                            asset.isBan ?:false,
                            asset.behaviorRating ?:0F,
                            asset.avgStarRating ?:0F,
                            asset.numberOfTrips ?:0,
                            asset.sortingIndexValue ?:0.0,
                            asset.isPaymentCreditCardOnly ?:false,
                            asset.noOfBaggages ?:0,
                            null,
                            asset.ownerIsSuperHost,
                            null,
                            asset.totalReviews
                        )
                    }

                    // Reviews and banners are read from currentValue when the response arrives,
                    // not when the request starts. So a banner that landed while cars were loading
                    // is kept. On error, by contrast, the posted bundle has all three lists set to
                    // null.
                    mutableStatus.value = Status.RecommendedCarsSuccess(
                        ViewDataBundle(
                            currentValue.viewDataBundle.reviews,
                            currentValue.viewDataBundle.promotionBanner,
                            recommendedCarsList
                        )
                    )
                },
                { error ->
                    mutableStatus.value = Status.Error(
                        ViewDataBundle(
                            null,
                            null,
                            null
                        ), error
                    )
                }
            )
    }
}

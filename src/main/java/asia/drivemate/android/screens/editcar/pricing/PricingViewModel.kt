/*
 * Holds the state of a car's pricing screen and exposes it as a LiveData of Status values, each
 * wrapping a ViewDataBundle. Setting carId loads the car's details, which start a suggested-price
 * lookup and fill the bundle. Later calls mutate that same bundle and re-emit it under a new
 * Status. Edits are checked against the saved prices, and updateCarPrice sends the edited prices
 * to the repository. All subscriptions share one CompositeDisposable that is cleared with the
 * ViewModel.
 */
package asia.drivemate.android.screens.editcar.pricing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.data.request.car.CarPricingRequest
import asia.drivemate.domain.repositories.MyCarsRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.adapter.rxjava2.HttpException

class PricingViewModel @Inject constructor(
    private val myCarsRepository: MyCarsRepository
) : ViewModel() {
    var carId: String? = null
        set(value) {
            field = value
            value?.let { it ->
                compositeDisposable.add(myCarsRepository.getCarDetail(it)
                    .subscribe(
                        {
                            // The suggestion response writes into whichever bundle currentValue
                            // holds when it arrives, so it can land in the Success bundle set just
                            // below.
                            getSuggestedPricing(it._makeId, it._modelId, it._subModelId)
                            isInstantBookingAvailable = it.isInstantBookingAvailable ?: false
                            rentalCategoryCode = it.rentalCategoryCode
                            mutableStatus.value = Status.Success(
                                ViewDataBundle(
                                    carBrand = it.makeName,
                                    carModel = it.assetModelName,
                                    modelId = it._modelId,
                                    year = it.modelYear,
                                    dailyPrice = it.dailyPrice,
                                    monthlyPrice = it.monthlyPrice,
                                    currentDailyPrice = it.dailyPrice,
                                    currentMonthlyPrice = it.monthlyPrice
                                )
                            )
                        },
                        {
                            // Reuses the bundle already shown, so observers keep their data when
                            // the detail load fails.
                            mutableStatus.value = Status.Error(
                                it,
                                currentValue.viewDataBundle
                            )
                        }
                    ))
            }

        }
    var isInstantBookingAvailable = false

    /**
     * Every state carries a bundle, so an observer can always render prices whatever the outcome.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CheckPriceSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdatePriceSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class LoadDiscountInfoSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)

    }

    /**
     * dailyPrice and monthlyPrice hold the saved values, and the current fields hold the edits.
     * The instance is mutated in place and passed from one Status to the next, so each emitted
     * status may point at the same object.
     */
    class ViewDataBundle(
        val carBrand: String = "",
        val carModel: String = "",
        val modelId: String = "",
        val year: Int = 2018,
        var dailyPrice: Double = 0.0,
        var monthlyPrice: Double = 0.0,
        var currentDailyPrice: Double = 0.0,
        var currentMonthlyPrice: Double = 0.0,
        var suggestPriceMonthly: Double = 0.0,
        var suggestPriceDaily: Double = 0.0,
        var isChange: Boolean = false,
        var discountItems: List<Discount> = listOf()
    )

    private val mutableStatus = MutableLiveData<Status>()
    val status: LiveData<Status> = mutableStatus

    /**
     * Subscriptions from the carId setter, updateCarPrice and getSuggestedPricing all go here.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Disposing pending requests stops their callbacks from writing status after the screen is
     * gone.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }


    /**
     * Runs after mutableStatus is initialized because it comes later in the class. It seeds a
     * Loading state so the non-null assertion in currentValue holds from construction on.
     */
    init {
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    private val currentValue: Status
        get() = mutableStatus.value!!

    /**
     * Defaults to "Car" until a loaded car detail replaces it. It is sent with every price update.
     */
    var rentalCategoryCode = "Car"

    /**
     * Sets the saved and current values to the same prices, so later edit checks start from
     * "unchanged". isChange itself is left as it was.
     */
    fun updatePrices(
        dailyPrice: Double,
        monthlyPrice: Double,
        dailySuggestedPrice: Double,
        monthlySuggestedPrice: Double
    ) {
        currentValue.viewDataBundle.currentDailyPrice = dailyPrice
        currentValue.viewDataBundle.dailyPrice = dailyPrice
        currentValue.viewDataBundle.currentMonthlyPrice = monthlyPrice
        currentValue.viewDataBundle.monthlyPrice = monthlyPrice
        currentValue.viewDataBundle.suggestPriceDaily = dailySuggestedPrice
        currentValue.viewDataBundle.suggestPriceMonthly = monthlySuggestedPrice
        mutableStatus.value = Status.Success(
            currentValue.viewDataBundle
        )
    }

    /**
     * Example: with saved daily 1000 and monthly 20000, updatePricePerDay(1200) sets isChange
     * true. Calling updatePricePerDay(1000) afterwards sets it back to false, as long as the
     * monthly edit still equals 20000.
     */
    fun updatePricePerDay(value: Double) {
        currentValue.viewDataBundle.currentDailyPrice = value
        // The flag compares both the daily and the monthly fields against their saved values.
        currentValue.viewDataBundle.isChange = currentValue.viewDataBundle.dailyPrice != value ||
            currentValue.viewDataBundle.monthlyPrice != currentValue.viewDataBundle.currentMonthlyPrice
        mutableStatus.value = Status.CheckPriceSuccess(
            currentValue.viewDataBundle
        )
    }

    /**
     * Mirrors updatePricePerDay, with the monthly edit compared to the saved monthly price and the
     * daily edit to the saved daily price.
     */
    fun updatePricePerMonthly(value: Double) {
        currentValue.viewDataBundle.currentMonthlyPrice = value
        currentValue.viewDataBundle.isChange =
            currentValue.viewDataBundle.monthlyPrice != value ||
                currentValue.viewDataBundle.dailyPrice != currentValue.viewDataBundle.currentDailyPrice
        mutableStatus.value = Status.CheckPriceSuccess(
            currentValue.viewDataBundle
        )
    }


    /**
     * Sends the edited current prices, not the saved ones. carId must already be set, or the
     * assertion below throws.
     */
    fun updateCarPrice() {
        val request = CarPricingRequest(
            isInstantBookingAvailable,
            currentValue.viewDataBundle.currentDailyPrice,
            currentValue.viewDataBundle.currentMonthlyPrice,
            rentalCategoryCode
        )
        compositeDisposable.add(myCarsRepository.updateCarPricing(
            "drivemate",
            carId!!,
            request
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                {
                    // The bundle's saved prices are not changed here, so isChange keeps comparing
                    // against the old saved values.
                    mutableStatus.value =
                        Status.UpdatePriceSuccess(
                            currentValue.viewDataBundle
                        )
                },
                {
                    it.printStackTrace()
                    if (it is HttpException) {
                        OTOZErrorResponse.GetErrorMessageFromResponse(it)
                    }
                    // Emitted after any failure, HTTP or not, with the bundle unchanged.
                    mutableStatus.value =
                        Status.Error(
                            it,
                            currentValue.viewDataBundle
                        )
                }
            ))
    }

    data class Discount(val percent: Double, val range: String, val price: Double)

    /**
     * Prefers the suggestion whose model year equals the bundle's year, then one with no year.
     * Example: with year 2018 and suggestions for 2017 and null, the null entry is used. With no
     * match, the earlier suggested prices stay.
     */
    fun getSuggestedPricing(makeId: String, modelId: String, subModelId: String) {
        compositeDisposable.add(myCarsRepository.getSuggestedAssetLinkages(makeId, modelId, subModelId)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                {
                    var suggestPrice =
                        it.suggestedPrices?.find { suggestion -> suggestion.modelYear == currentValue.viewDataBundle.year }

                    // Fall back to the suggestion that has no model year
                    if (suggestPrice == null) {
                        suggestPrice =
                            it.suggestedPrices?.find { suggestion -> suggestion.modelYear == null }
                    }
                    if (suggestPrice != null) {
                        currentValue.viewDataBundle.suggestPriceDaily = suggestPrice.dailyPrice
                        currentValue.viewDataBundle.suggestPriceMonthly = suggestPrice.monthlyPrice
                    }
                    mutableStatus.value = Status.LoadDiscountInfoSuccess(
                        currentValue.viewDataBundle
                    )
                },
                {
                    it.printStackTrace()
                    // Failure still emits LoadDiscountInfoSuccess, so observers waiting on this
                    // step always get a result.
                    mutableStatus.value = Status.LoadDiscountInfoSuccess(
                        currentValue.viewDataBundle
                    )
                }
            ))
    }
}

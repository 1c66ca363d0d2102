/*
 * Loads one car's JSON when carId is set, keeps an untouched copy of it and maps it into a Car
 * that the screen observes through carStatus as a Status. updateSellCar parses that kept copy
 * again to resend its unavailable dates, and only then publishes the asset with the new sell flag.
 * Each Status carries a ViewDataBundle, so Loading and Error can keep showing the car already on
 * screen. carId must be set before updateSellCar is called, because it is force-unwrapped there.
 */
package asia.drivemate.android.screens.editcar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.service.ApiManager
import asia.drivemate.data.request.car.AssetUnavailableDatesRequest
import asia.drivemate.data.request.car.PublishAssetRequest
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.car.PhotoResponse
import asia.drivemate.domain.repositories.MyCarsRepository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

class CarListingSummaryViewModel @Inject constructor(
    private val myCarsRepository: MyCarsRepository
) : ViewModel() {

    /**
     * Starts as Loading and is only ever assigned non-null states, which is why currentValue can
     * use !!.
     */
    private val mutableStatus = MutableLiveData<Status>().apply { value = Status.Loading(ViewDataBundle()) }
    private val currentValue get() = mutableStatus.value!!
    /**
     * Stays an empty object until a load succeeds; updateSellCar parses whatever it holds.
     */
    private var originalAsset: JsonObject = JsonObject()

    private val disposables = CompositeDisposable()

    /**
     * Setting null only stores it and keeps the current status. Any non-null value, even the same
     * id again, starts a new load and resets the bundle to empty.
     */
    var carId: String? = null
        set(value) {
            field = value
            value?.let {
                mutableStatus.value = Status.Loading(ViewDataBundle())
                disposables.add(ApiManager.masterService.getCarJson(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { apiResponse ->
                            // Kept untouched so it can be parsed again when the sell status is updated
                            originalAsset = apiResponse.deepCopy()
                            // The pictures array is turned back into text so it can be parsed as a
                            // typed list. The first photo's large path becomes imageUrl, or an
                            // empty string when there are no photos.
                            val imagePaths: List<PhotoResponse> =
                                fromJson(apiResponse.getAsJsonArray("pictures").toString())

                            // Only isAvailableForSelling and locationName allow a missing or JSON
                            // null value. For example, makeName "Toyota", assetModelName "Yaris"
                            // and modelYear 2019 give the name "Toyota Yaris 2019". A
                            // rentalCategoryDisplayName of "With Driver" lowercases to "with
                            // driver", so withDriver is true.
                            val car = Car(
                                carId = apiResponse["_id"].asString,
                                sellMyCarStatus = apiResponse["isAvailableForSelling"]
                                    ?.takeIf { !it.isJsonNull }?.asBoolean
                                    ?: false,
                                imageUrl = imagePaths.firstOrNull()?.imagePaths?.large ?: "",
                                name = "${apiResponse["makeName"].asString} ${apiResponse["assetModelName"].asString} ${apiResponse["modelYear"].asInt}",
                                location = apiResponse["locationName"]?.takeIf { !it.isJsonNull }?.asString ?: "",
                                dailyPrice = apiResponse["dailyPrice"].asDouble,
                                monthlyPrice = apiResponse["monthlyPrice"].asDouble,
                                licensePlate = apiResponse["licensePlateNumber"].asString,
                                withDriver = apiResponse["rentalCategoryDisplayName"].asString.lowercase(Locale.getDefault()).contains("driver")
                            )

                            mutableStatus.value = Status.Success(ViewDataBundle(car))
                        },
                        {
                            // currentValue here is the Loading state set above, so the error
                            // carries an empty bundle.
                            mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                        }
                    )
                )
            }
        }

    val carStatus = mutableStatus as LiveData<Status>

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun updateSellCar(status: Boolean) {
        // The request is built from the raw asset, because Car does not hold the unavailable
        // dates.
        val assetInfo = fromJson<CarInfoResponse>(originalAsset.toString())

        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        // Unavailable dates are saved first, then the car is published with the new status
        myCarsRepository
            .addCarUnavailableDates(carId!!, AssetUnavailableDatesRequest(assetInfo.unAvailableDates ?: emptyList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _ ->
                    myCarsRepository.addPublishCar(carId!!, PublishAssetRequest(status))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // The bundle is passed on unchanged, so the shown sellMyCarStatus
                                // stays as loaded until carId is set again.
                                mutableStatus.value = Status.UpdateSellCarStatusSuccess(currentValue.viewDataBundle)
                            },
                            {
                                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                            }
                        )
                },
                {
                    // If saving the dates fails, publishing is never attempted.
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                }
            )
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, such as List<PhotoResponse>,
     * which would otherwise be erased. A new Gson is created on every call.
     */
    inline fun <reified T> fromJson(json: String): T =
        Gson().fromJson(json, object : TypeToken<T>() {}.type)

    data class Car(
        val carId: String,
        val sellMyCarStatus: Boolean,
        val imageUrl: String,
        val name: String,
        val location: String,
        val dailyPrice: Double,
        val monthlyPrice: Double,
        val licensePlate: String,
        val withDriver: Boolean
    )

    /**
     * car is null while the first load is running or after it has failed.
     */
    data class ViewDataBundle(val car: Car? = null)

    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class UpdateSellCarStatusSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        // Adds the throwable, while still keeping the last bundle for display.
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle): Status(viewDataBundle)
    }

}

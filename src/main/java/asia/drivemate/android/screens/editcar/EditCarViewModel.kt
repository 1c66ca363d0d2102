/*
 * Loads one car's detail and toggles its published state, reporting progress through a LiveData of
 * Status. Setting carId starts a fetch. The result is mapped to a flat Car and emitted as Success.
 * changePublish emits Publishing, calls the repository, then updates that Car in place. Every
 * Status carries the current ViewDataBundle, so Error and Publishing keep showing the last loaded
 * car. Requests run on the io scheduler and results arrive on the main thread, where mutableStatus
 * is written.
 */
package asia.drivemate.android.screens.editcar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.StatusCode
import asia.drivemate.data.request.car.CarPublishRequest
import asia.drivemate.domain.repositories.MyCarsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class EditCarViewModel @Inject constructor(
    private val myCarsRepository: MyCarsRepository
) : DisposableViewModel() {

    /**
     * Assigning a non-null id stores it and starts a new detail request, while assigning null only
     * clears the field; the null initializer does not run the setter.
     */
    var carId: String? = null
        set(value) {
            field = value

            value?.let {
                addDisposable(myCarsRepository.getCarDetail(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val car = it
                        val carId = car._id
                        // Because of the short-circuit, isUnlist is read only when the status is
                        // Approved, and it must then be non-null.
                        val isPublish =
                            car.statusCode == StatusCode.Approved && car.isUnlist!!.not()
                        // Uses the large path of the first picture, or an empty string when there
                        // are no pictures or that path is null.
                        val imageUrl =
                            if (car.pictures.isNotEmpty()) car.pictures[0].imagePaths?.large
                                ?: "" else ""
                        // For example, make A, model B and year 2019 give "A B 2019".
                        val name = "${car.makeName} ${car.assetModelName} ${car.modelYear}"
                        val isBan =
                            car.statusCode == StatusCode.Blocked
                        val isApproved =
                            car.statusCode == StatusCode.Approved
                        val isWithDriver =
                            car.rentalCategoryCode == "CarWithDriver"
                        val isAirportTransfer =
                            car.rentalCategoryCode == "AirportTransfer"

                        val carData =
                            Car(
                                carId,
                                isPublish,
                                imageUrl,
                                name,
                                isBan,
                                isApproved,
                                isWithDriver,
                                isAirportTransfer
                            )
                        mutableStatus.value = (Status.Success(ViewDataBundle(car = carData)))
                    }, {
                        it.printStackTrace()

                        // Keeps the previous bundle, so the view still has whatever car was
                        // already shown.
                        mutableStatus.value =
                            (Status.Error(it, getCurrentValue().viewDataBundle))
                    }))
            }
        }

    private val mutableStatus = MutableLiveData<Status>()
    val carStatus: LiveData<Status> = mutableStatus

    /**
     * Gives mutableStatus a value from construction, which the non-null assertion in
     * getCurrentValue relies on.
     */
    init {
        mutableStatus.value = (Status.Loading(ViewDataBundle()))
    }

    /**
     * Without a carId no request is sent and the status stays Publishing.
     */
    fun changePublish(isPublish: Boolean) {
        mutableStatus.value = (Status.Publishing(getCurrentValue().viewDataBundle))
        carId?.let {
            // The request is built from the negation of the isPublish argument.
            addDisposable(myCarsRepository.publishCar(it, CarPublishRequest(!isPublish))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Changes the Car inside the current bundle, then emits that same bundle
                    // again; LiveData's setValue notifies observers even when the object is the
                    // same instance.
                    getCurrentValue().viewDataBundle.car?.isPublish = isPublish
                    mutableStatus.value =
                        (Status.Success(getCurrentValue().viewDataBundle))
                }, {
                    it.printStackTrace()

                    mutableStatus.value =
                        (Status.Error(it, getCurrentValue().viewDataBundle))
                }))
        }
    }

    private fun getCurrentValue() = mutableStatus.value!!

    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Publishing(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    /**
     * isPublish is a var so that changePublish can update it without rebuilding the Car.
     */
    data class Car(
        val carId: String,
        var isPublish: Boolean,
        val imageUrl: String,
        val name: String,
        val isBan: Boolean,
        val isApproved: Boolean,
        val isWithDriver: Boolean,
        val isAirportTransfer: Boolean
    )

    /**
     * car stays null until a fetch succeeds.
     */
    data class ViewDataBundle(
        val car: Car? = null
    )
}

/*
 * Drives the delivery options screen through one LiveData of Status values, fed by the
 * repository's asynchronous calls. Assigning carId loads the car details and publishes Success.
 * The location search and the location update then read the car info back from the latest Status,
 * so carId must be set and its load must have succeeded before either is called. Each Status
 * carries both the car info and a location list, so every new Status copies forward what the
 * previous one held.
 */
package asia.drivemate.android.screens.deliveryoptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationResponse
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationUpdate
import javax.inject.Inject

class DeliveryOptionsViewModel @Inject constructor(
        private val deliveryoptionsrepository: DeliveryOptionsRepository) :
        DisposableViewModel() {
    /**
     * Holds the single source of screen state; it stays null until the car details load.
     */
    private val mutableStatus = MutableLiveData<Status>()
    val deliveryStatus: LiveData<Status> = mutableStatus

    /**
     * Assigning a non-null id starts a car-details request, while a null id is stored but loads
     * nothing. A failed load only prints the trace and leaves the status unset.
     */
    var carId: String? = null
        set(value) {
            field = value
            value?.let {
                deliveryoptionsrepository.getCarDetails(it)
                        .subscribe({
                            mutableStatus.value = Status.Success(it)
                        }, { e ->
                            e.printStackTrace()
                        })

            }
        }

    /**
     * Gives a non-null view of the latest Status; reading it before any Status exists throws.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    /**
     * Loads the places near the given coordinates.
     */
    fun getPlacesByDistance(latLoc: Double, longLoc: Double) {
        // On success the fetched places replace the list and the car info is kept. On failure an
        // Error is posted only if a Status already exists.
        deliveryoptionsrepository.getPlacesByDistance(latLoc, longLoc,UserInfo.languageLocale)
                .subscribe({
                    mutableStatus.value = Status.LocationListSuccess(currentValue.carInfo, it)
                }, { e ->
                    e.printStackTrace()
                    mutableStatus.value?.let {
                        mutableStatus.value = Status.Error(it.carInfo, it.locationList, e)
                    }
                })
    }


    /**
     * method to update the delivery option locations
     */
    fun updateLocations(updateStatus: Boolean, isDeliveryAvailable: Boolean,
                        cannotDeliver: Boolean, fromTime: String, toTime: String, deliveryLocations: List<DeliveryLocationResponse>) {

        // The second request field is the inverse of cannotDeliver: cannotDeliver true sends
        // false.
        updateDeliveryLocation(DeliveryLocationUpdate(isDeliveryAvailable,
                !cannotDeliver, deliveryLocations, fromTime, toTime))
    }

    /**
     * Sends the update for the car whose _id is in the current Status, so car details must have
     * loaded first.
     */
    private fun updateDeliveryLocation(updateRequest: DeliveryLocationUpdate) {
        deliveryoptionsrepository.updateDeliveryLocations(updateRequest, currentValue.carInfo._id)

                .subscribe({ _: EmptyResponse ->
                    mutableStatus.value = mutableStatus.value
                    // Carries the location list over from the current Status rather than taking it
                    // from the request.
                    mutableStatus.value = Status.UpdateLocationSuccess(currentValue.carInfo, currentValue.locationList)

                }, { e ->
                    e.printStackTrace()
                    mutableStatus.value = Status.Error(currentValue.carInfo, currentValue.locationList, e)
                })

    }

    /**
     * The subtypes differ only in which step produced them; all expose the same two fields to
     * observers.
     */
    sealed class Status private constructor(val carInfo: CarInfoResponse, val locationList: List<DeliveryLocationResponse>) {
        class Loading(carInfo: CarInfoResponse, locationList: List<DeliveryLocationResponse>) : Status(carInfo, locationList)
        /**
         * Starts with an empty list, since no places have been fetched yet at this point.
         */
        class Success(carInfo: CarInfoResponse) : Status(carInfo, ArrayList())
        class LocationListSuccess(carInfo: CarInfoResponse, locationList: List<DeliveryLocationResponse>) : Status(carInfo, locationList)
        class UpdateLocationSuccess(carInfo: CarInfoResponse, locationList: List<DeliveryLocationResponse>) : Status(carInfo, locationList)
        class Error(carInfo: CarInfoResponse, locationList: List<DeliveryLocationResponse>, error: Throwable) : Status(carInfo, locationList)

    }


    data class ViewDataBundle(val carInfo: CarInfoResponse, val locationList: List<DeliveryLocationResponse>)

    enum class DeliveryOptions(val value: String) {
        SelectedLocation("deliver"),
        DontDeliver("dontdeliver") //means don't want to deliver to any location
    }


}

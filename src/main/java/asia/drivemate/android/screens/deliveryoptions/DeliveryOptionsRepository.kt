/*
 * Wraps three authenticated API calls for delivery options: car details, nearby places, and saving
 * a car's delivery locations. Each returned Single subscribes on the IO scheduler and delivers on
 * the main thread, so callers can update views directly. Nothing is requested until the caller
 * subscribes.
 */
package asia.drivemate.android.screens.deliveryoptions

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationResponse
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationUpdate

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class DeliveryOptionsRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {
    fun getCarDetails(carID: String): Single<CarInfoResponse> {
        return api.getCarDetail(carID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * The coordinates and language code are passed to the API unchanged; the result list is
     * mutable so callers can edit it in place.
     */
    fun getPlacesByDistance(latLoc: Double, longLoc: Double, languageCode: String): Single<MutableList<DeliveryLocationResponse>> {
        return api.getPlacesByDistance(latLoc, longLoc, languageCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * The API takes the request body first and the asset id second, the same order as this
     * method's parameters.
     */
    fun updateDeliveryLocations(updateRequest: DeliveryLocationUpdate, assetId: String): Single<EmptyResponse> {
        return api.updateAssetDeliveryOptions(updateRequest, assetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

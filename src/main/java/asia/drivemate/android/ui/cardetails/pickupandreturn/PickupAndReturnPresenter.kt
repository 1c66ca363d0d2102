/*
 * Tracks which pickup and return point the user has chosen for a car: the car's own spot, a
 * manually picked address, or one entry from a list of delivery locations. getCarDeliveryLocation
 * seeds the private fields and fetches the car's delivery area, and each click handler changes
 * pickupType and the delivery coordinates. Each of those paths then calls refreshPickerSelector,
 * which pushes every section's state to the view. A manual address is accepted only after a Google
 * Distance Matrix lookup shows it is inside the delivery area. onCloseClicked hands the current
 * selection's name and coordinates back to the view.
 */
package asia.drivemate.android.ui.cardetails.pickupandreturn

import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.DeliverArea
import asia.drivemate.android.service.model.DeliveryLocation
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.api.GoogleAPI
import asia.drivemate.data.response.google.GoogleResponseStatus

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class PickupAndReturnPresenter : BaseMvpPresenterImpl<PickupAndReturnContract.View>(), PickupAndReturnContract.Presenter {


    private var carLatitude = 0.0
    private var carLongitude = 0.0
    /**
     * Stays null until the car-location request succeeds; its distance is the delivery limit, and
     * the value 9999 is treated as no limit.
     */
    private var deliveryArea: DeliverArea? = null
    /**
     * Coordinates returned by onCloseClicked; every selection path overwrites them.
     */
    private var deliveryLat = 0.0
    private var deliveryLng = 0.0
    /**
     * Matched against DeliveryLocation.location.id to mark the selected list entry and to find its
     * name on close.
     */
    private var pickupLocationId: String = ""
    private var deliveryLocation = mutableListOf<DeliveryLocation>()
    /**
     * Kept when another type is selected, so the view can still show the last manual address in
     * its unselected row.
     */
    private var manualTitle = ""
    private var carLocationName = ""
    /**
     * Starts as CAR_LOCATION and is left unchanged when getCarDeliveryLocation finds no match for
     * the incoming coordinates.
     */
    private var pickupType = PickupLocationType.CAR_LOCATION

    /**
     * When there's a normal delivery place
     */
    override fun onDeliveryAddressNormal(latitude: Double, longitude: Double, title: String, distance: Double) {
        pickupType = PickupLocationType.MANUAL

        deliveryLat = latitude
        deliveryLng = longitude

        var tempLocation = title

        // An infinite or NaN distance leaves the title bare; setCarManualLocation passes
        // POSITIVE_INFINITY when there is no limit. For example, "Home" at 3.456 with unit "km"
        // becomes "Home (3.46 km)".
        if (! (distance.isInfinite() || distance.isNaN())) {
            tempLocation = String.format("%s (%.2f %s)", title, distance, mView?.getDistanceUnit())
        }

        manualTitle = tempLocation

        refreshPickerSelector()
        mView?.hideLoading()
    }

    /**
     * When there's an invalid delivery place
     */
    override fun onDeliveryAddressExceed(distance: Double) {
        // The selection and coordinates are left unchanged; the view gets the area limit, or 0
        // when no area has loaded.
        mView?.hideLoading()
        mView?.onCarDistanceTooFar(deliveryArea?.distance ?: 0)
    }

    /**
     * Close according to user selection
     */
    override fun onCloseClicked() {
        val name = when (pickupType) {
            PickupLocationType.CAR_LOCATION -> {
                carLocationName
            }
            PickupLocationType.MANUAL -> {
                manualTitle
            }
            else -> {
                // Handles AIRPORT by looking up the name for pickupLocationId, giving an empty
                // name if the id is no longer in the list.
                deliveryLocation.firstOrNull {
                    it.location?.id == pickupLocationId
                }?.name ?: ""
            }
        }

        mView?.closeAndSetResult(name, deliveryLat, deliveryLng)
    }

    /**
     * Use Google API to get the distance between the car and the selected coordinates
     */
    override fun setCarManualLocation(title: String, latitude: Double, longitude: Double) {

        // Shadows the field with the limit as an Int; when no area is loaded it is 0, so no
        // distance passes the check below and the address is rejected.
        val deliveryArea = deliveryArea?.distance ?: 0

        // 9999 means unlimited delivery, so the address is accepted without a network call.
        if (deliveryArea == 9999) {
            onDeliveryAddressNormal(latitude, longitude, title, Double.POSITIVE_INFINITY)
            return
        }

        mView?.showLoading()

        // A new client and Retrofit instance are built on every manual selection.
        val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(StethoInterceptor())
                .build()
        val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(client)
                .build()
        val googleAPI = retrofit.create(GoogleAPI::class.java)

        // The origin is the car and the destination is the picked point, both sent as "lat,lng"
        // text; the subscription is held in compositeDisposable.
        compositeDisposable.add(googleAPI.getDistanceMatrix(latLngOrigins = "${carLatitude.toString()},${carLongitude.toString()}", latLngDestinations = "${latitude.toString()},${longitude.toString()}", avoid = "tolls", apiKey = UserInfo.googleAPIKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Only a non-OK status is reported as an unknown error; an OK response with no
                    // row, element or distance is treated as out of range.
                    if (it.status == GoogleResponseStatus.OK) {
                        if (it.elements.isNotEmpty()) {
                            if (it.elements[0].elements.isNotEmpty() && it.elements[0].elements[0].distance != null) {
                                // The result is divided by 1000 before the comparison; for
                                // example, 4200 gives 4.2, which passes a limit of 5.
                                val distance = (it.elements[0].elements[0].distance!!.distance) / 1000.0
                                if (distance < deliveryArea) {
                                    onDeliveryAddressNormal(latitude, longitude, title, distance)
                                } else {
                                    onDeliveryAddressExceed(deliveryArea.toDouble())
                                }
                            } else {
                                onDeliveryAddressExceed(deliveryArea.toDouble())
                            }
                        } else {
                            onDeliveryAddressExceed(deliveryArea.toDouble())
                        }
                    } else {
                        mView?.hideLoading()
                        mView?.onUnKnowError()
                    }
                }, Consumer {
                    // Error states other than DEFAULT and NO_CONNECTION only hide the loading
                    // indicator.
                    when (NetworkError(it).appErrorState) {
                        NetworkError.ErrorState.DEFAULT -> mView?.onUnKnowError()
                        NetworkError.ErrorState.NO_CONNECTION -> mView?.onNoConnection()
                        else -> {
                        }
                    }
                    mView?.hideLoading()
                }))

    }

    /**
     * Matches on name, not on location id. If no entry matches, the state stays as it was, but the
     * view is still refreshed.
     */
    override fun onPickupLocationWithId(id: String) {
        deliveryLocation.firstOrNull {
            it.name == id
        }?.let {
            // Coordinates are read as [longitude, latitude]; a list shorter than 2 leaves the old
            // coordinates in place, while a null location or coordinates list throws.
            it.location!!.coordinates!!.apply {
                if (size >= 2) {
                    deliveryLat = get(1)
                    deliveryLng = get(0)
                }
            }
            pickupLocationId = it.location!!.id ?: ""
            pickupType = PickupLocationType.AIRPORT
        }

        refreshPickerSelector()
    }

    override fun onCarLocationClicked() {
        pickupType = PickupLocationType.CAR_LOCATION
        // Resets the returned coordinates to the car's position, so a later close reports the
        // car's spot.
        deliveryLat = carLatitude
        deliveryLng = carLongitude
        refreshPickerSelector()
    }

    override fun onEnterDeliveryAddressClicked() {
        // Centres the place picker on the car; its result is expected back through
        // setCarManualLocation.
        mView?.openPlacePicker(carLatitude, carLongitude)
    }

    override fun getCarDeliveryLocation(latitude: Double, longitude: Double, carLatitude: Double, carLongitude: Double, carId: String, title: String, carLocationName: String, deliveryLocations: List<DeliveryLocation>) {
        /*
          Car Details
         */
        this.carLocationName = carLocationName
        this.carLongitude = carLongitude
        this.carLatitude = carLatitude

        /*
        Car Delivery Location
         */

        deliveryLocation = deliveryLocations.toMutableList()

        //If there's no car delivery location place, hide the airport selection section
        if (deliveryLocation.isEmpty()) {
            // Only the list section is hidden; the car and manual options still work with an empty
            // list.
            mView?.hideAirportSection()
        }

        //Get the selected location by latitude and longitude, if it found the match, then pick up type would be airport
        val result = deliveryLocation.firstOrNull {
            // Uses exact Double equality on coordinates, with [1] as latitude, and also requires
            // the name to equal the title.
            val coordinates = it.location?.coordinates
            val selectedLat = coordinates?.get(1) ?: 0.0
            selectedLat == latitude && (coordinates?.get(0) ?: 0.0) == longitude && it.name == title
        }

        // A match with the car's own position and name wins over a list match, even when both
        // hold.
        if (latitude == carLatitude && longitude == carLongitude && title == carLocationName) {
            pickupType = PickupLocationType.CAR_LOCATION
        } else if (result != null) {
            pickupType = PickupLocationType.AIRPORT
            pickupLocationId = result.location?.id ?: ""
        }

        deliveryLng = longitude
        deliveryLat = latitude
        refreshPickerSelector()

        /*
        Delivery Area (range that you can deliver the car), from the car's delivery settings
         */
        compositeDisposable.add(SearchCarRemoteDataSource.instance.getCarLocation(carId).subscribe({
            // The view is redrawn again here because the manual row's price comes from
            // deliveryArea.
            deliveryArea = it.data?.deliveryArea
            refreshPickerSelector()
            showDeliveryArea()
        }, { showDeliveryArea() }))
    }

    private fun showDeliveryArea() {
        // Without a delivery area there is no limit to check against, so manual entry is hidden.
        if (deliveryArea == null) {
            mView?.hideEnterDeliverySection()
        }

        deliveryArea?.let {
            if (it.distance != 9999) {
                // Converts the area limit to a radius by multiplying by 1000; for example, a limit
                // of 5 gives a radius of 5000.0.
                mView?.setMapCircle(carLatitude, carLongitude, (it.distance * 1000).toDouble())
            } else {
                mView?.setMapCircle(carLatitude, carLongitude, 2500.0)
            }
        } ?: mView?.setMapCircle(carLatitude, carLongitude, 2500.0)
    }

    /*
           Pickup Location Data Change
          */
    private fun refreshPickerSelector() {
        // Every branch sends all three sections to the view, and only the section for the current
        // type gets the selected flag set to true.
        when (pickupType) {
            PickupLocationType.CAR_LOCATION -> {
                mView?.setMapCircle(carLocationName, true) //Set circle to car location coordinates
                mView?.setCarDeliveryLocation(deliveryLocation.map { //Set the airport location
                    CarPickUpLocation(it.name ?: "", "", false, it.price
                            ?: 0)
                })
                mView?.setCarManualLocation(manualTitle, deliveryArea?.price ?: 0, false) //Set manual location
                mView?.setMapMarker(deliveryLat, deliveryLng) //Set marker to selected coordinates
                mView?.moveCamera(deliveryLat, deliveryLng)
            }
            PickupLocationType.MANUAL -> {
                mView?.setMapCircle(carLocationName, false)
                mView?.setCarManualLocation(manualTitle, deliveryArea?.price ?: 0, true)
                mView?.setCarDeliveryLocation(deliveryLocation.map {
                    CarPickUpLocation(it.name ?: " ", "", false, it.price
                            ?: 0)
                })
                mView?.setMapMarker(deliveryLat, deliveryLng)
                mView?.moveCamera(deliveryLat, deliveryLng)
            }
            PickupLocationType.AIRPORT -> {
                mView?.setMapCircle(carLocationName, false)
                mView?.setCarDeliveryLocation(deliveryLocation.map {
                    // A list entry is marked selected when its location id equals
                    // pickupLocationId.
                    CarPickUpLocation(it.name ?: " ", "", pickupLocationId == it.location?.id, it.price
                            ?: 0)
                })
                mView?.setCarManualLocation(manualTitle, deliveryArea?.price ?: 0, false)
                mView?.setMapMarker(deliveryLat, deliveryLng)
                mView?.moveCamera(deliveryLat, deliveryLng)
            }
        }
    }

    /**
     * CAR_LOCATION, MANUAL and AIRPORT choose the branch in refreshPickerSelector and the name
     * source in onCloseClicked.
     */
    enum class PickupLocationType {
        CAR_LOCATION,
        MANUAL,
        AIRPORT
    }
}

/*
 * Holds the editable location of one car and publishes every change as a Status through status.
 * Setting carId loads the car's detail, which stores the plate, country and year for the later
 * save and seeds the place and coordinates. loadSuggestPlaces fills in the suggested places, the
 * three update methods replace the point and flag whether it moved, and saveUpdateLocation sends
 * it back. Each new Status copies whatever it does not replace from the current one, starting from
 * the Loading bundle set in init.
 */
package asia.drivemate.android.screens.editcar.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.home.CityItem
import asia.drivemate.android.ui.home.LocationSourceType
import asia.drivemate.data.request.car.AssetLocation
import asia.drivemate.data.request.car.CarUpdateLocationRequest
import asia.drivemate.domain.repositories.MyCarsRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.adapter.rxjava2.HttpException

class CarLocationViewModel @Inject constructor(private val myCarsRepository: MyCarsRepository) : ViewModel() {

    /**
     * Init sets a value and every later write is non-null, which the status.value!! reads below
     * rely on.
     */
    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val status: LiveData<Status> = mutableStatus
    var carId: String? = null
        set(value) {
            field = value
            // Assigning a non-null id starts a detail request at once, so each reassignment loads
            // again; null only clears the id.
            if (value != null) {
                myCarsRepository.getCarDetail(value)
                        .subscribe({
                            // Missing fields fall back to 0 or empty strings, and these are the
                            // values saveUpdateLocation later sends.
                            registeredYear = it.registeredYear ?: 0
                            licensePlateNumber = it.licensePlateNumber ?: ""
                            _issuingCountryId = it.issuingCountryCode ?: ""
                            issuingCountryName = it.issuingCountryDisplayName ?: ""

                            // The location counts as set when it has both coordinates and is not
                            // the default point
                            if (it.location != null && it.location!!.coordinates.size > 1 && (it.location?.coordinates?.get(0) != 100.5272492 || it.location?.coordinates?.get(1) != 13.7204445)) {
                                // The flag is only raised here and never cleared within this
                                // class.
                                isCarLocationAvailable = true
                            }

                            // isChanged is false because these values come straight from the
                            // server. Coordinates are read as [longitude, latitude], so index 1
                            // becomes latitude and index 0 longitude; with fewer than two entries
                            // the current values are kept, which are null right after Loading.
                            mutableStatus.value = Status.Success(
                                    false,
                                    ViewDataBundle(
                                            it.locationName
                                                    ?: "",
                                            if (it.location != null && it.location!!.coordinates.size > 1) {
                                                it.location?.coordinates?.get(1)
                                            } else {
                                                status.value!!.viewDataBundle.latitude
                                            },
                                            if (it.location != null && it.location!!.coordinates.size > 1) {
                                                it.location?.coordinates?.get(0)
                                            } else {
                                                status.value!!.viewDataBundle.longitude
                                            },
                                            status.value!!.viewDataBundle.impotantPlaces
                                    )
                            )
                        }, { t ->
                            t.printStackTrace()

                            // On failure the current bundle is kept, so observers still have the
                            // last data.
                            mutableStatus.value = Status.Error(t, status.value!!.viewDataBundle)
                        })
            }
        }
    var registeredYear: Int = 0
    var licensePlateNumber: String = ""
    var _issuingCountryId: String = ""
    var issuingCountryName: String = ""
    var isCarLocationAvailable: Boolean = false

    /**
     * Reads the current Status's bundle at call time, which is how impotantPlaces and other
     * untouched values carry over from one Status to the next.
     */
    private val viewDataBundle: ViewDataBundle
        get() = status.value!!.viewDataBundle

    init {
        mutableStatus.value = Status.Loading(
                ViewDataBundle(
                        impotantPlaces = arrayListOf()
                )
        )
    }

    fun loadSuggestPlaces() {
        SearchCarRemoteDataSource.instance.getSuggestCarLocation()
                .subscribe({ city ->
                    if (city.isNotEmpty()) {
                        mutableStatus.value =
                                Status.ImportantLocationSuccess(ViewDataBundle(
                                        viewDataBundle.location,
                                        viewDataBundle.latitude,
                                        viewDataBundle.longitude,
                                        ArrayList(
                                                city.map {
                                                    // Each server entry becomes a CityItem tagged with
                                                    // LocationSourceType.BACKEND.
                                                    CityItem(
                                                            it.name,
                                                            LocationSourceType.BACKEND,
                                                            it.id,
                                                            it.code,
                                                            it.places
                                                    )
                                                }
                                        )))
                    }
                }, {
                    it.printStackTrace()

                    mutableStatus.value = Status.Error(it, status.value!!.viewDataBundle)
                })
    }

    /**
     * The comparison uses the bundle before it is replaced. For example, a current point at
     * latitude 13.0 and longitude 100.0, called again with the same name and longitude 100.1,
     * gives isChanged true. Right after Loading, the null coordinates make any call count as
     * changed.
     */
    fun updateLocation(name: String, latitude: Double, longitude: Double) {
        // isChanged is true when the name, latitude or longitude differs from the current bundle.
        mutableStatus.value = Status.Success(
                viewDataBundle.location != name || viewDataBundle.longitude != longitude || viewDataBundle.latitude != latitude,
                ViewDataBundle(
                        name,
                        latitude,
                        longitude,
                        viewDataBundle.impotantPlaces
                )
        )
    }

    /**
     * Same as updateLocation, but the CurrentLocationSuccess type lets observers tell this source
     * apart.
     */
    fun updateCurrentLocation(name: String, latitude: Double, longitude: Double) {
        mutableStatus.value = Status.CurrentLocationSuccess(
                viewDataBundle.location != name || viewDataBundle.longitude != longitude || viewDataBundle.latitude != latitude,
                ViewDataBundle(
                        name,
                        latitude,
                        longitude,
                        viewDataBundle.impotantPlaces
                )
        )
    }

    /**
     * Same again, with SelectedLocationSuccess as the Status type.
     */
    fun updateSelectedLocation(name: String, latitude: Double, longitude: Double) {
        mutableStatus.value = Status.SelectedLocationSuccess(
                viewDataBundle.location != name || viewDataBundle.longitude != longitude || viewDataBundle.latitude != latitude,
                ViewDataBundle(
                        name,
                        latitude,
                        longitude,
                        viewDataBundle.impotantPlaces
                )
        )
    }

    /**
     * carId must already be set because it is unwrapped with !!. A blank name such as "" or "  "
     * emits DataIsNotValid and sends nothing.
     */
    fun saveUpdateLocation() {
        val isLocationValid = viewDataBundle.location.isNotBlank()

        if (isLocationValid) {
            // The point is sent as a GeoJSON-style Point with longitude before latitude, the same
            // order the detail load reads. Plate, country and year are resent from what the carId
            // load stored.
            val request = CarUpdateLocationRequest(
                    AssetLocation("Point", listOf(viewDataBundle.longitude, viewDataBundle.latitude)),
                    viewDataBundle.location,
                    licensePlateNumber,
                    _issuingCountryId,
                    issuingCountryName,
                    registeredYear
            )

            // The call runs on the IO scheduler and its result is delivered on the main thread,
            // where setting LiveData's value is allowed.
            myCarsRepository.updateCarLocation(carId!!, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mutableStatus.value = Status.SaveLocationSuccess(viewDataBundle)
                    }, { t ->
                        if (t is HttpException) {
                            OTOZErrorResponse.GetErrorMessageFromResponse(t)
                        }
                        t.printStackTrace()
                        mutableStatus.value = Status.Error(t, status.value!!.viewDataBundle)
                    })
        } else {
            mutableStatus.value = Status.DataIsNotValid(viewDataBundle)
        }
    }

    /**
     * Every state carries a ViewDataBundle, so any state can be the one the next Status copies
     * from.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(val isChanged: Boolean, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CurrentLocationSuccess(val isChanged: Boolean, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class SelectedLocationSuccess(val isChanged: Boolean, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ImportantLocationSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class SaveLocationSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class DataIsNotValid(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    /**
     * location is the name checked for blank before saving. latitude and longitude stay null until
     * a detail load or an update sets them.
     */
    class ViewDataBundle(
            var location: String = "",
            val latitude: Double? = null,
            val longitude: Double? = null,
            val impotantPlaces: ArrayList<CityItem>
    )
}

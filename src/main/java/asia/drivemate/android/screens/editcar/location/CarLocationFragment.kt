/*
 * Lets the user set a car's location, either as one step of a car-creation flow or as a standalone
 * edit that closes the activity when saved. CarLocationViewModel holds the state. The fragment
 * feeds it choices from a suggestion list, the map place picker or the device's last known
 * position. It then redraws the text field, map marker and save button from each Status the view
 * model emits. The latitude and longitude fields hold the position shown, and 0.0/0.0 means none
 * yet. In create mode with an empty location, and once location permission is held, it checks
 * system location settings, waits, reads the last fix and reverse-geocodes it into an address.
 */
package asia.drivemate.android.screens.editcar.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.screens.editcar.OnChangePageListener
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.OtozLocation
import asia.drivemate.android.service.model.Place
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.home.CityItem
import asia.drivemate.android.ui.home.CityListAdapter
import asia.drivemate.android.ui.home.LocationSourceType

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.rtchagas.pingplacepicker.PingPlacePicker

import java.io.IOException
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_car_location.*

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates getLocationWithPermissionCheck from the annotated methods below,
 * and routes a denied or rationale case to the matching handler.
 */
@RuntimePermissions
class CarLocationFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Assigned in onCreateView, so it exists before onViewCreated and before any lifecycle method
     * that reads isCarLocationAvailable.
     */
    private lateinit var viewModel: CarLocationViewModel
    private var mMap: GoogleMap? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var changeToNextPageListener: OnChangePageListener? = null
    private var isCreateCar: Boolean = false
    /**
     * Both stay 0.0 until a fix or a view-model status arrives; getLocation and setMapMarker treat
     * the 0.0/0.0 pair as "no position", so a real point at exactly 0,0 is ignored.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Kept so setMapMarker can remove the previous pin and the map only ever shows one.
     */
    private var pickerMarker: Marker? = null

    companion object {
        const val ARGS_CAR_ID = "ARGS_CAR_ID"
        const val ARGS_IS_CREATE_CAR = "ARGS_IS_CREATE_CAR"
        /**
         * Request codes: PLACE_PICKER_REQUEST is matched in onActivityResult, and
         * CURRENT_LOCATION_REQUEST is passed to the settings resolution dialog.
         */
        const val PLACE_PICKER_REQUEST = 1
        const val CURRENT_LOCATION_REQUEST = 222
        /**
         * isCreateCar defaults to false, which is the edit mode: saving finishes the activity
         * instead of moving to the next page.
         */
        fun newInstance(carId: String, isCreateCar: Boolean = false) = CarLocationFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_CAR_ID, carId)
                putBoolean(ARGS_IS_CREATE_CAR, isCreateCar)
            }
        }
    }

    /**
     * Casts on every read, so it is only valid after onViewCreated has installed a CityListAdapter
     * on rvLocation.
     */
    private val adapter: CityListAdapter
        get() = rvLocation.adapter as CityListAdapter

    /**
     * The listener is set only when the host activity implements OnChangePageListener; otherwise
     * it stays null and a create-mode save does not advance a page.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is OnChangePageListener) {
            changeToNextPageListener = activity as OnChangePageListener
        }
    }

    /**
     * Runs after each getMapAsync call from onResume, so the location lookup and marker redraw
     * repeat on every resume.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap

        getLocationWithPermissionCheck()

        // Draws the marker for whatever position is already known; setMapMarker does nothing while
        // both values are still 0.0.
        setMapMarker(latitude, longitude)
    }

    /**
     * Only runs once fine location is granted, either through the generated permission check or
     * through the delayed call in displayLocationSettingsRequest.
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun getLocation() {

        mMap?.isMyLocationEnabled = true
        mMap?.uiSettings?.isMyLocationButtonEnabled = true
        mMap?.setPadding(0, 200, 0, 0)

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)

        // The last known location can be null, for example when no recent fix exists, and then
        // nothing happens. getAddress is always tried, but it exits unless the fragment is in
        // create mode with an empty location text.
        mFusedLocationClient?.lastLocation?.apply {
            addOnSuccessListener { location ->
                if (location != null) {
                    getAddress(location.latitude, location.longitude)
                    // Moves the camera only when no position is set. Example: with both fields 0.0
                    // and a fix at (1.5, 2.5), the fields become 1.5 and 2.5 and the camera zooms
                    // to level 14. If the view model already supplied coordinates, the camera
                    // stays put.
                    if (latitude == 0.0 && longitude == 0.0) {
                        latitude = location.latitude
                        longitude = location.longitude
                        val latlng = LatLng(location.latitude, location.longitude)
                        mMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latlng,
                            14f
                        ))
                    }
                }
            }
        }
        mFusedLocationClient?.lastLocation?.addOnFailureListener {
            it.printStackTrace()
        }

    }

    /**
     * Shown before the system prompt; proceed re-requests the permission, and cancel routes to
     * onLocationDenied.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationaleForLocation(request: PermissionRequest) {
        MaterialDialog.Builder(context!!)
                .title(R.string.location)
                .content(R.string.permission_location_rationale)
                .positiveText(R.string.allow)
                .negativeText(R.string.deny)
                .onPositive { _, _ ->
                    request.proceed()
                }
                .onNegative { _, _ ->
                    request.cancel()
                }
                .theme(Theme.LIGHT)
                .show()
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationDenied() {
        Toast.makeText(requireActivity(), getString(R.string.permission_location_denied), Toast.LENGTH_SHORT).show()
    }

    /**
     * After "never ask again" the system prompt no longer appears, so the user only gets this
     * toast.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationNeverAskAgain() {
        Toast.makeText(requireActivity(), getString(R.string.permission_location_neverask), Toast.LENGTH_SHORT).show()
    }

    private fun removeMarker() {
        pickerMarker?.remove()
    }

    /**
     * Zooms to level 14 on the point and replaces the single picker marker. Both the camera move
     * and the marker are skipped while the map is not ready yet.
     */
    private fun setMapMarker(latitude: Double, longitude: Double) {
        if(latitude == 0.0 && longitude == 0.0) return
        val latLng = LatLng(latitude, longitude)
        mMap?.run {
            removeMarker()
            animateCamera(CameraUpdateFactory.newLatLngZoom(
                latLng,
                14f))
            pickerMarker = addMarker(MarkerOptions().position(latLng))
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Runs on each resume: the map is initialised and requested again, and the settings check is
     * only triggered when permission is held, the car has no stored location and the create-mode
     * text is still empty.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        MapsInitializer.initialize(context)
        mapView.getMapAsync(this)

        if (checkForLocationPermission()) {
            if (viewModel.isCarLocationAvailable) {
                return
            }
            if (isCreateCar && tvLocation.text.isEmpty()) {
                displayLocationSettingsRequest(context!!)
            }
        }
    }


    /**
     * The view model is bound to this fragment, so it survives configuration changes along with
     * its status.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(this, viewModelFactory).get(CarLocationViewModel::class.java)
        return inflater.inflate(R.layout.fragment_car_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MapView needs its own lifecycle calls forwarded; onCreate must come before onStart and
        // onResume reach it.
        mapView.onCreate(savedInstanceState)

        // The car id comes from newInstance, and it must be set on the view model before the
        // suggestions and status depend on it.
        arguments?.run {
            viewModel.carId = getString(ARGS_CAR_ID)
            isCreateCar = getBoolean(ARGS_IS_CREATE_CAR)
        }

        viewModel.loadSuggestPlaces()
        viewModel = ViewModelProvider(this, viewModelFactory).get(CarLocationViewModel::class.java)
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
        // A CURRENT item opens the map picker centred on the view model's last coordinates. Any
        // other item is applied directly, and its coordinates list is read with longitude at index
        // 0 and latitude at index 1, with 0.0 for a missing list.
        rvLocation.adapter = CityListAdapter { cityItem ->
            if (cityItem.type == "CURRENT") {
                openGooglePlacePicker(viewModel.status.value?.viewDataBundle?.latitude, viewModel.status.value?.viewDataBundle?.longitude)
            }else{
                viewModel.updateSelectedLocation(cityItem.name, cityItem.location.coordinates?.get(1) ?: 0.0, cityItem.location.coordinates?.get(0) ?: 0.0)
            }
            // The suggestion list closes after any pick; tapping tvLocation opens it again.
            rvLocation.visibility = View.GONE
        }
        rvLocation.layoutManager = LinearLayoutManager(context)

        // Each status kind drives a different part of the screen. Success, CurrentLocationSuccess
        // and SelectedLocationSuccess all copy the address and coordinates from the bundle,
        // substitute fixed fallback coordinates for nulls, and redraw the marker.
        viewModel.status.observe(viewLifecycleOwner, { status ->
            when (status) {
                is CarLocationViewModel.Status.Loading -> {
                    emptyView.showLoading()
                }
                is CarLocationViewModel.Status.Success -> {
                    tvLocation.text = status.viewDataBundle.location
                    latitude = status.viewDataBundle.latitude
                            ?: 13.720444
                    longitude = status.viewDataBundle.longitude
                            ?: 100.5272492
                    setMapMarker(latitude, longitude)
                    emptyView.showContent()
                    // A freshly loaded car in create mode with no address starts the
                    // device-location flow, as onResume does.
                    if(checkForLocationPermission() && isCreateCar && tvLocation.text.isEmpty()){
                        displayLocationSettingsRequest(context!!)
                    }
                    // Save stays visible throughout create mode; in edit mode it shows only once
                    // the view model reports a change.
                    btnSave.visibility = if (isCreateCar || status.isChanged) View.VISIBLE else View.GONE
                }
                is CarLocationViewModel.Status.ImportantLocationSuccess -> { // success add point current to default location
                    // Prepends a "choose from map" entry with zeroed coordinates ahead of the
                    // suggested places before handing the list to the adapter.
                    status.viewDataBundle.impotantPlaces.add(0, CityItem(getString(R.string.choose_from_map), LocationSourceType.CURRENT, "", "", arrayListOf(Place("", getString(R.string.choose_from_map), "", "CURRENT", "", "", OtozLocation("", "", "", listOf(0.0, 0.0)), true))))
                    adapter.setList(status.viewDataBundle.impotantPlaces)
                }
                is CarLocationViewModel.Status.Error -> {

                    // A parsable server error body becomes a localized message. Otherwise the
                    // throwable is classified as no connection or unknown, and any other state
                    // leaves the view unchanged.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null) {
                        emptyView.showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)))
                    } else {
                        val networkError = NetworkError(status.error)
                        when(networkError.appErrorState) {
                            NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                            NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
                            else -> {}
                        }
                    }
                }
                is CarLocationViewModel.Status.SaveLocationSuccess -> { // update car location success
                    Toast.makeText(requireActivity(), getString(R.string.update_car_success, getString(R.string.location)), Toast.LENGTH_SHORT).show()
                    btnSave.visibility = View.GONE
                    // In create mode the host moves to the next step; in edit mode the screen
                    // closes.
                    if (isCreateCar) {
                        changeToNextPageListener?.changeToNextPage()
                    } else {
                        activity?.finish()
                    }
                }
                is CarLocationViewModel.Status.DataIsNotValid -> {
                    Toast.makeText(requireActivity(), getString(R.string.please_fill_information), Toast.LENGTH_SHORT).show()
                }
                is CarLocationViewModel.Status.CurrentLocationSuccess -> {
                    tvLocation.text = status.viewDataBundle.location
                    latitude = status.viewDataBundle.latitude
                            ?: 13.720444
                    longitude = status.viewDataBundle.longitude
                            ?: 100.5272492
                    setMapMarker(latitude, longitude)
                    emptyView.showContent()
                    // Closes the loading dialog opened in displayLocationSettingsRequest while the
                    // delayed location read was pending.
                    loadDialog.hide()
                }
                is CarLocationViewModel.Status.SelectedLocationSuccess -> {
                    tvLocation.text = status.viewDataBundle.location
                    latitude = status.viewDataBundle.latitude
                            ?: 13.720444
                    longitude = status.viewDataBundle.longitude
                            ?: 100.5272492
                    setMapMarker(latitude, longitude)
                    emptyView.showContent()
                    btnSave.visibility = if (isCreateCar || status.isChanged) View.VISIBLE else View.GONE
                }
            }
        })

        // Toggles the suggestion list instead of accepting typed text.
        tvLocation.setOnClickListener {
            if (rvLocation.visibility == View.VISIBLE) {
                rvLocation.visibility = View.GONE
            } else {
                rvLocation.visibility = View.VISIBLE
            }
        }

        // The outcome arrives through the observer as SaveLocationSuccess or DataIsNotValid.
        btnSave.setOnClickListener {
            viewModel.saveUpdateLocation()
        }

        emptyView.setOnReloadClickListenner {
            viewModel.carId = viewModel.carId
        }
    }

    /**
     * Callers reach this only after checkForLocationPermission returned true. The settings check
     * runs on a short-lived GoogleApiClient that is disconnected in the callback.
     */
    private fun displayLocationSettingsRequest(context: Context) {
        val googleApiClient = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build()
        googleApiClient.connect()

        // Asks for high accuracy updates every 10000 ms, and at most every 5000 ms. setAlwaysShow
        // makes the enable dialog appear without a "never" option.
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback { result ->
            googleApiClient.disconnect()
            val status = result.status
            when (status.statusCode) {

                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    try {
                        // Opens the system dialog to turn location on. Its result comes back under
                        // CURRENT_LOCATION_REQUEST.
                        status.startResolutionForResult(activity!!, CURRENT_LOCATION_REQUEST)
                    } catch (e: IntentSender.SendIntentException) {
                    }

                LocationSettingsStatusCodes.SUCCESS -> {
                    // A stored car location wins, so no device lookup is done.
                    if (viewModel.isCarLocationAvailable) {
                        return@setResultCallback
                    }
                    if (tvLocation.text.isEmpty()) {
                        loadDialog.show()
                        // Waits 7000 ms before reading the last known location, with the loading
                        // dialog showing meanwhile. The call is skipped if the fragment is no
                        // longer attached to an activity by then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            activity?.run {
                                getLocation()
                            }
                        }, 7000)
                    }
                }
            }
        }
    }

    /**
     * Reverse-geocodes one result and appends the country name, country code, admin area, postal
     * code, sub-admin area, locality and sub-thoroughfare to the first address line, each on its
     * own line. It passes the text and coordinates to updateCurrentLocation.
     */
    fun getAddress(lat: Double, lng: Double) {
        // Only fills an empty field in create mode, so a chosen or loaded address is never
        // overwritten by the device position.
        if(!isCreateCar || tvLocation.text.isNotEmpty()) return
        val geocoder = Geocoder(activity!!, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            val obj = addresses?.get(0)
            var add: String = obj!!.getAddressLine(0)
            add = """
                    $add
                    ${obj.countryName}
                    """.trimIndent()
            add = """
                    $add
                    ${obj.countryCode}
                    """.trimIndent()
            add = """
                    $add
                    ${obj.adminArea}
                    """.trimIndent()
            add = """
                    $add
                    ${obj.postalCode}
                    """.trimIndent()
            add = """
                    $add
                    ${obj.subAdminArea}
                    """.trimIndent()
            add = """
                    $add
                    ${obj.locality}
                    """.trimIndent()
            add = """
                    $add
                    ${obj.subThoroughfare}
                    """.trimIndent()
            loadDialog.hide()
            viewModel.updateCurrentLocation(add, lat, lng)
        } catch (e: IOException) {
            loadDialog.hide()
            e.printStackTrace()
            Toast.makeText(requireActivity(), e.message ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true when either fine or coarse location is granted, and false only when both are
     * missing.
     */
    private fun checkForLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or other request codes are ignored here.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            val place = com.rtchagas.pingplacepicker.PingPlacePicker.getPlace(data!!)
            val longitude = place?.latLng?.longitude
            val latitude = place?.latLng?.latitude
            val name = place?.name.toString()

            // A missing place or coordinate becomes 0.0, the same value setMapMarker treats as no
            // position.
            viewModel.updateSelectedLocation(name, latitude ?: 0.0, longitude ?: 0.0)
        }
    }

    /**
     * Both keys come from the same string resource. The picker opens on the given point, or on
     * fixed fallback coordinates when either one is null.
     */
    private fun openGooglePlacePicker(latitude: Double?, longitude: Double?) {
        val builder = com.rtchagas.pingplacepicker.PingPlacePicker.IntentBuilder()
        builder.setAndroidApiKey(getString(R.string.google_api_key))
                .setMapsApiKey(getString(R.string.google_api_key))

        builder.setLatLng(LatLng(latitude ?: 13.7204445, longitude
                ?: 100.5272492))

        // Any failure to build or launch the picker intent is caught and reported with a toast; a
        // successful pick returns through onActivityResult.
        try {
            startActivityForResult(builder.build(activity!!), PLACE_PICKER_REQUEST)
        } catch (apiNotAvailableException: Exception) {
            Toast.makeText(requireActivity(), "Google Play Services is not Available", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

}

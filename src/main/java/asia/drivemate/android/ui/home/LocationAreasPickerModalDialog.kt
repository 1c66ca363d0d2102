/*
 * Bottom sheet that lets the user pick a location and reports it through onApplyLocation. Text
 * typed in etAddress sends Places autocomplete requests, and the predictions fill a sectioned
 * list. Tapping an item resolves it by source: Google items by a place-detail fetch, backend items
 * from their own coordinates, and the current-location item through the permission-gated lookup.
 * The Places client and the list adapter exist only once onViewCreated has run, so every Places
 * call before that, or after the view is gone, does nothing.
 */
package asia.drivemate.android.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseBottomSheetFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.hwangjr.rxbus.RxBus
import permissions.dispatcher.PermissionRequest

class LocationAreasPickerModalDialog : BaseBottomSheetFragment(),
    GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant results to the two-argument onRequestPermissionsResult, which picks the
        // outcome by request code.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // UTILS
    fun getLastLocation() {
        // findCurrentPlace needs the location permission, so this is reached only after the
        // permission check succeeds.
        val request = FindCurrentPlaceRequest.builder(placeFieldList).build()

        ((placesClient?.findCurrentPlace(request))?.addOnCompleteListener { task ->
            if (task.isSuccessful && (task.result != null)) {
                val response = task.result
                // An empty likelihood list returns early, so neither the callback nor the event
                // fires.
                val place: Place = response.placeLikelihoods.firstOrNull()?.place ?: return@addOnCompleteListener
                // When the place has no coordinates, a fixed latitude and longitude pair is used
                // instead.
                onApplyLocation?.invoke(Location(place.latLng?.latitude
                    ?: 13.7204445, place.latLng?.longitude
                    ?: 100.5272492, place.name.toString()))
                // Only this current-location path posts FilterSaveChangeEvent; Google and backend
                // picks do not.
                RxBus.get().post(FilterSaveChangeEvent())
            }
        })
    }

    /**
     * Allow continues to the system permission prompt through request.proceed; Deny goes to the
     * denial handler through request.cancel.
     */
    fun showRationaleForLocation(request: PermissionRequest) {
        MaterialDialog.Builder(requireContext())
            .title(getString(R.string.title_access_location))
            .content(getString(R.string.content_access_location))
            .positiveText(getString(R.string.allow))
            .negativeText(getString(R.string.deny))
            .onPositive { _, _ -> request.proceed() }
            .onNegative { _, _ -> request.cancel() }
            .theme(Theme.LIGHT)
            .show()
    }

    /**
     * After a denial nothing more is requested; the user can pick the current location again.
     */
    fun showDeniedForLocation() {
    }

    /**
     * Reached after a never-ask denial, when the system will no longer show its prompt.
     */
    fun showNeverAskForLocation() {
        Toast.makeText(requireActivity(), getString(R.string.never_ask_location),
            Toast.LENGTH_SHORT).show()
    }
    // END UTILS

    var onApplyLocation: ((Location) -> Unit)? = null

    var valueFor: String = "Pickup"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_location_picker, container, false)
    }

    private fun setLocationList(locations: List<LocationItem>) {
        adapter.setList(locations)
    }

    /**
     * One token per dialog instance, shared by every autocomplete request this dialog sends.
     */
    var token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * These four fields are requested both for the current place and for place details, so latLng
     * and name can be read from either result.
     */
    private val placeFieldList = listOf(
        Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

    private var suggestionLocations = mutableListOf<LocationItem>()

    /**
     * The RecyclerView is looked up again on each access, and requireView throws when there is no
     * view, so this is valid only while the view exists.
     */
    private val adapter: SectionRecyclerViewAdapter
        get() = requireView().findViewById<RecyclerView>(R.id.rvLocation).adapter as SectionRecyclerViewAdapter

    /**
     * Stays null until onViewCreated, and also if the context is null then; every use goes through
     * safe calls.
     */
    private var placesClient: PlacesClient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root layout fills the window (see onStart), so a tap outside the inner content
        // closes the sheet.
        requireView().findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<EditText>(R.id.etAddress)
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // Forces the soft keyboard open as soon as the address field gains focus.
                        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    }
                }

        // Create the Places client
        placesClient = context?.let { Places.createClient(it) }

        requireView().findViewById<EditText>(R.id.etAddress).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Each edit that leaves non-blank text sends its own request, so typing four
                // letters sends four. Blank text only hides the list and keeps the old items.
                if(s.toString().isNotBlank()){
                    searchAutoComplete(s.toString())
                    requireView().findViewById<RecyclerView>(R.id.rvLocation).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<RecyclerView>(R.id.rvLocation).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        requireView().findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
            // Clearing the text also fires afterTextChanged with blank input.
            requireView().findViewById<EditText>(R.id.etAddress).setText("")
            requireView().findViewById<RecyclerView>(R.id.rvLocation).visibility = View.GONE
        }

        // Inside apply, adapter refers to the RecyclerView's own property, not the fragment's
        // getter. The layout manager is set on the RecyclerView that apply returns.
        requireView().findViewById<RecyclerView>(R.id.rvLocation).apply {
            adapter = SectionRecyclerViewAdapter().apply {
                addSectionViewAdapter(
                    LocationItem::class,
                    LocationListAdapter {
                        // Google items fetch coordinates by placeId, and backend items use their
                        // own coordinates, with 0.0 for a missing value. The current-location item
                        // goes through the permission check; any other source is ignored.
                        when (it.source) {
                            LocationSourceType.GOOGLE -> getPlaceDetailBy(
                                it.placeId)
                            LocationSourceType.BACKEND -> onApplyLocation?.invoke(
                                Location(it.latitude ?: 0.0, it.longtitude ?: 0.0, it.title))
                            LocationSourceType.CURRENT -> getLastLocationWithPermissionCheck()
                            else -> {}
                        }
                    }
                )
            }
        }.layoutManager = LinearLayoutManager(context)
    }

    private fun searchAutoComplete(query: String) {
        val bounds =
            RectangularBounds.newInstance(LatLng(-33.880490, 151.184363), LatLng(-33.858754, 151.229596))

        // Autocomplete request limited to Thailand
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountries("TH")
                    .setSessionToken(token)
                    .setQuery(query)
                    .build()
        // A success replaces the list while the dialog still has its view; a failure leaves the
        // previous results on screen.
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            if (view != null) onAutoCompleteResult(response.autocompletePredictions)
        }?.addOnFailureListener { exception: Exception ->
            if (exception is ApiException) {
            }
        }
    }

    private fun onAutoCompleteResult(result: List<AutocompletePrediction>) {
        // Each prediction becomes a GOOGLE item of type NORMAL, titled with its full text without
        // style spans (null). The placeId is kept for the detail fetch on tap.
        setLocationList(result.map {
            LocationItem(it.getFullText(null).toString(),
                LocationSourceType.GOOGLE,
                LocationType.NORMAL,
                placeId = it.placeId)
        })
    }

    private fun getPlaceDetailBy(placeId: String?) {
        // A null placeId is sent as an empty string.
        val request = FetchPlaceRequest.builder(placeId.orEmpty(), placeFieldList).build()
        (placesClient?.fetchPlace(request)?.addOnCompleteListener { result ->
            if (result.isSuccessful && (result.result != null)) {
                val response = result.result

                // Missing coordinates become 0.0, and unlike the current-location path, no filter
                // event is posted.
                response?.place?.let {
                    onApplyLocation?.invoke(Location(it.latLng?.latitude ?: 0.0,
                        it.latLng?.longitude ?: 0.0,
                        it.name.toString()))
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The transparent background and full-screen size are applied on each start, which makes
        // the rootView tap-to-dismiss area cover the whole window.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onConnected(bundle: Bundle?) {
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
}

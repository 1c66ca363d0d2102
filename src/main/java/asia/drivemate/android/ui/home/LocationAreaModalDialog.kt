/*
 * A full-screen bottom sheet for choosing a location, which it reports through onApplyLocation.
 * The address field drives the search: each non-blank edit sends a Places autocomplete query, and
 * the predictions become GOOGLE items in the section adapter. Tapping an item branches by its
 * source. GOOGLE items fetch place details, BACKEND items carry their own coordinates, and CURRENT
 * goes through the permission check to getLastLocation. The Places client is only created in
 * onViewCreated, and every Places call goes through a null-safe call, so nothing is requested
 * before then.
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
import asia.drivemate.android.R.id as ViewIds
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

class LocationAreaModalDialog : BaseBottomSheetFragment()
        , GoogleApiClient.OnConnectionFailedListener
        , GoogleApiClient.ConnectionCallbacks
{

    // Receives every chosen location; while null, choices are dropped silently. This class never
    // dismisses the sheet after a choice, so that is left to the callback.
    var onApplyLocation: ((Location) -> Unit)? = null

    var valueFor: String = "Pickup"

    // Null until onViewCreated, and stays null if there is no context then; all lookups below
    // become no-ops in that case.
    private var placesClient: PlacesClient? = null

    // Shared by every autocomplete request this class sends; getPlaceDetailBy does not pass it to
    // fetchPlace.
    var token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    // Used by both the current-place and the place-detail lookups; only NAME and LAT_LNG are read
    // from the results.
    private val placeFieldList = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

    private var suggestionLocations: List<LocationItem> = ArrayList()

    // Looks the adapter up on each access, so it throws through requireView when there is no view,
    // and the cast relies on the adapter installed in onViewCreated.
    private val adapter: SectionRecyclerViewAdapter
        get() = requireView().findViewById<RecyclerView>(ViewIds.rvLocation).adapter as SectionRecyclerViewAdapter

    // Hands the result to the two-argument overload, which decides between getLastLocation and the
    // denied or never-ask callbacks by request code.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // Takes the first place likelihood as the current location. A failed task, a null result or an
    // empty list ends silently, with no callback and no event.
    fun getLastLocation() {
        val currentPlaceRequest = FindCurrentPlaceRequest.builder(placeFieldList).build()
        placesClient?.findCurrentPlace(currentPlaceRequest)?.addOnCompleteListener {
            if (it.isSuccessful) {
                val response = it.result
                if (response != null) {
                    val placeLikelihood = response.placeLikelihoods.firstOrNull() ?: return@addOnCompleteListener
                    val place = placeLikelihood.place
                    // Falls back to fixed coordinates when the place has no position
                    onApplyLocation?.invoke(Location(lat = place.latLng?.latitude ?: 13.7204445, long = place.latLng?.longitude
                            ?: 100.5272492, name = place.name.toString()))
                    // Posted only on this path, after the callback; search and backend picks do
                    // not post it.
                    RxBus.get().post(FilterSaveChangeEvent())
                }
            }
        }
    }

    // Allow calls proceed, which asks the system for the permission; Deny calls cancel, which ends
    // in showDeniedForLocation. context!! throws if the fragment is detached.
    fun showRationaleForLocation(request: PermissionRequest) {
        MaterialDialog.Builder(context!!).title(getString(R.string.title_access_location)).content(getString(R.string.content_access_location)).positiveText(getString(R.string.allow)).negativeText(getString(R.string.deny)).onPositive { _, _ -> request.proceed() }.onNegative { _, _ -> request.cancel() }.theme(Theme.LIGHT).show()
    }

    // After a denial nothing more is requested; the user can pick the current location again.
    fun showDeniedForLocation() {
    }

    // Reached when the permission was refused and the system will no longer show a rationale, so
    // asking again would not bring up the prompt.
    fun showNeverAskForLocation() {
        val text = getString(R.string.never_ask_location)
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root layout fills the window (see onStart), so a tap outside the inner content
        // closes the sheet.
        requireView().findViewById<LinearLayout>(ViewIds.rootView).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<EditText>(ViewIds.etAddress).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Keeps the keyboard up while the address field has focus.
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        placesClient = context?.let { Places.createClient(it) }

        // Every edit with text sends its own request; there is no delay or cancelling of earlier
        // queries.
        requireView().findViewById<EditText>(ViewIds.etAddress).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Empty or whitespace-only text hides the list but leaves its old items in place.
                if (!p0.toString().isBlank()) {
                    searchAutoComplete(p0.toString())

                    requireView().findViewById<RecyclerView>(ViewIds.rvLocation).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RecyclerView>(ViewIds.rvLocation).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        requireView().findViewById<ImageView>(ViewIds.ivClearText).setOnClickListener {
            // Emptying the field also fires afterTextChanged, which hides the list as well.
            requireView().findViewById<EditText>(ViewIds.etAddress).setText("")
            requireView().findViewById<RecyclerView>(ViewIds.rvLocation).visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(ViewIds.rvLocation).apply {
            val adapter = SectionRecyclerViewAdapter()

            // Each click is handled by the item's source type.
            val locationListAdapter = LocationListAdapter { location ->
                when (location.source) {
                    LocationSourceType.GOOGLE -> {
                        getPlaceDetailBy(location.placeId)
                    }
                    LocationSourceType.BACKEND -> {
                        // A backend item without coordinates is reported at 0.0, 0.0.
                        onApplyLocation?.invoke(Location(location.latitude
                                ?: 0.0, location.longtitude ?: 0.0, location.title))
                    }
                    LocationSourceType.CURRENT -> {
                        // Goes through the permission check instead of calling getLastLocation
                        // directly, so the first use may show a rationale or a system prompt.
                        getLastLocationWithPermissionCheck()
                    }
                    else -> {
                    }
                }
            }

            (adapter.addSectionViewAdapter(LocationItem::class, locationListAdapter))

            // The local val shadows the adapter property, so this assigns the new adapter to the
            // RecyclerView.
            this.adapter = adapter
        }

        requireView().findViewById<RecyclerView>(ViewIds.rvLocation).layoutManager = LinearLayoutManager(context)
    }

    private fun setLocationList(locations: List<LocationItem>) {
        adapter.setList(locations)
    }

    private fun searchAutoComplete(keyword: String) {
        val bounds = RectangularBounds.newInstance(LatLng(-33.880490, 151.184363), LatLng(-33.858754, 151.229596))

        // Predictions are limited to the country code TH.
        val request = FindAutocompletePredictionsRequest.builder().setCountries("TH").setSessionToken(token).setQuery(keyword).build()

        // Predictions that arrive after the dialog is closed are dropped.
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            if (view != null) onAutoCompleteResult(response.autocompletePredictions)
        }?.addOnFailureListener { exception: Exception ->
            if (exception is ApiException) {
                // Failed predictions leave the current list unchanged
            }
        }
    }

    // Titles use the full prediction text with no highlight styling (null), and the placeId is
    // kept so a tap can fetch details.
    private fun onAutoCompleteResult(result: List<AutocompletePrediction>) {
        setLocationList(result.map { prediction ->
            LocationItem(title = prediction.getFullText(null).toString(), source = LocationSourceType.GOOGLE, locationType = LocationType.NORMAL, placeId = prediction.placeId)
        })
    }

    // A null placeId is sent as an empty string. A missing position is reported as 0.0, 0.0, and a
    // failed fetch is dropped without notice. Unlike getLastLocation, no FilterSaveChangeEvent is
    // posted here.
    private fun getPlaceDetailBy(placeId: String?) {
        val fetchPlaceRequest = FetchPlaceRequest.builder(placeId.orEmpty(), placeFieldList).build()
        placesClient?.fetchPlace(fetchPlaceRequest)?.addOnCompleteListener {
            if (it.isSuccessful) {
                val response = it.result
                if (response != null) {
                    onApplyLocation?.invoke(Location(lat = response.place.latLng?.latitude
                            ?: 0.0, long = response.place.latLng?.longitude
                            ?: 0.0, name = response.place.name.toString()))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The root view is not attached here (false); the sheet attaches it itself.
        return inflater.inflate(R.layout.dialog_fragment_location_picker, container, false)
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background plus a match-parent layout lets the root layout cover
        // the screen, which is what makes its tap-to-dismiss work.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // These GoogleApiClient callbacks are empty; the Places calls in this class do not pass
    // through them.
    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }
}

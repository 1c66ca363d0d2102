/*
 * Shows a full-screen location picker whose list holds backend suggestions while the search field
 * is blank, and Google Places autocomplete predictions once the user types. Tapping a row turns it
 * into a Location according to the row's source and hands it to onApplyLocation. A current-place
 * row first passes a fine-location permission check, a Google row's details are fetched by
 * placeId, and a backend row uses its own coordinates. The list adapter is looked up from the view
 * on each use, so list updates only work while the view exists. Backend requests are held in a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package asia.drivemate.android.ui.home

import android.Manifest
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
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
import io.reactivex.disposables.CompositeDisposable
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * The permission annotations tie getLastLocation to rationale, denial and never-ask handlers for
 * ACCESS_FINE_LOCATION, and the current-location row goes through
 * getLastLocationWithPermissionCheck rather than calling getLastLocation directly.
 */
@RuntimePermissions
class LocationAirportPickerDialogFragment: DialogFragment()
        , GoogleApiClient.OnConnectionFailedListener
        , GoogleApiClient.ConnectionCallbacks {
    // Receives the chosen Location, and while it is null every selection is dropped; the dialog
    // does not dismiss itself after calling it.
    var onApplyLocation: ((Location) -> Unit)? = null
    private var placesClient: PlacesClient? = null
    // A single session token is shared by every autocomplete query for the dialog's lifetime and
    // is not renewed after a place is fetched.
    var token = AutocompleteSessionToken.newInstance()

    // Requested by both the current-place lookup and the fetch by id; the Location is built from
    // NAME and LAT_LNG.
    private val placeFieldList = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
    private val compositeDisposable = CompositeDisposable()
    // Cache of backend suggestions, which onLoadSuggestList shows instead of sending a request
    // whenever it is non-empty.
    private var suggestionLocations = mutableListOf<LocationItem>()

    // Read from the view on every access, so it throws through view!! if used before onViewCreated
    // or after the view is destroyed.
    private val adapter: SectionRecyclerViewAdapter
        get() {
            return view!!.findViewById<RecyclerView>(R.id.rvLocation).adapter as SectionRecyclerViewAdapter
        }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results to the permission dispatcher overload, which
        // then runs getLastLocation or the denial or never-ask handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }


    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun getLastLocation() {
        val request = FindCurrentPlaceRequest.builder(placeFieldList).build()
        // An unsuccessful task is ignored, so nothing is applied and no message is shown.
        placesClient?.findCurrentPlace(request)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.let {
                    // Takes the first likelihood. An empty likelihood list leaves the location unset.
                    val place = it.placeLikelihoods.firstOrNull()?.place ?: return@let
                    // Missing coordinates fall back to a fixed default point here, unlike the 0.0
                    // used elsewhere. Only this current-place path also posts a
                    // FilterSaveChangeEvent on RxBus after applying.
                    onApplyLocation?.invoke(Location(lat = place.latLng?.latitude ?: 13.7204445, long = place.latLng?.longitude ?: 100.5272492, name = "${place.name}"))
                    RxBus.get().post(FilterSaveChangeEvent())
                }
            }
        }
    }



    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationaleForLocation(request: PermissionRequest) {
        // Allow re-requests the permission through the PermissionRequest, and Deny ends in
        // showDeniedForLocation.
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

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showDeniedForLocation() {
        // A denial, including Deny in the rationale dialog, leaves the location unset.
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showNeverAskForLocation() {
        // Runs when the user has chosen never to be asked again; the location stays unset.
        Toast.makeText(requireActivity(), getString(R.string.never_ask_location), Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_location_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the root layout itself dismisses the dialog.
        view.findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
            dismiss()
        }

        view.findViewById<EditText>(R.id.etAddress).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Forces the soft keyboard to stay visible while the address field has focus.
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        // Created before any text change can trigger a search; if context is null the client stays
        // null and every Places call is skipped through the safe calls.
        placesClient = context?.let { Places.createClient(it) }

        view.findViewById<EditText>(R.id.etAddress).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Each non-blank edit sends its own autocomplete request. Blank text, including
                // after the clear button, switches back to the suggestion list.
                if ("$p0".isNotBlank()) {
                    searchAutoComplete("$p0")
                } else {
                    onLoadSuggestList()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        view.findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
            // Setting null text fires afterTextChanged with empty text, which reloads the
            // suggestions.
            view.findViewById<EditText>(R.id.etAddress).text = null
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvLocation)
        val sectionRecyclerViewAdapter = SectionRecyclerViewAdapter()

        // The row's source decides how a Location is produced. For example, a BACKEND row with
        // latitude null and longtitude 100.5 yields Location(0.0, 100.5, title).
        val locationListAdapter = LocationListAdapter { item ->
            when (item.source) {
                LocationSourceType.CURRENT -> {
                    getLastLocationWithPermissionCheck()
                }
                LocationSourceType.GOOGLE -> {
                    getPlaceDetailBy(item.placeId)
                }
                LocationSourceType.BACKEND ->
                    onApplyLocation?.invoke(Location(lat = item.latitude ?: 0.0, long = item.longtitude ?: 0.0, name = item.title))
            }
        }
        // LocationItem rows are drawn by locationListAdapter inside the section adapter.
        sectionRecyclerViewAdapter.addSectionViewAdapter(LocationItem::class, locationListAdapter)

        recyclerView.adapter = sectionRecyclerViewAdapter

        view.findViewById<RecyclerView>(R.id.rvLocation).layoutManager = LinearLayoutManager(context)

        // Only a blank field loads suggestions here; typed text is handled by the watcher.
        if (view.findViewById<EditText>(R.id.etAddress).text.isBlank()) {
            onLoadSuggestList()
        }

    }

    private fun setLocationList(locations: List<LocationItem>) {

        adapter.setList(locations)
    }

    private fun searchAutoComplete(query: String) {
        val bounds = RectangularBounds.newInstance(
                LatLng(-33.880490, 151.184363),
                LatLng(-33.858754, 151.229596))

        // Sending the shared session token makes successive queries belong to one session.
        val request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(query)
                .build()

        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            val predictions = response.autocompletePredictions
            // Predictions that arrive after the dialog is closed are dropped.
            if (view != null) onAutoCompleteResult(predictions)
        }?.addOnFailureListener { exception: Exception? ->
            if (exception is ApiException) {
                val apiException = exception
            }
        }
    }

    fun onLoadSuggestList() {
        // Serves the cached suggestions when there are any; otherwise it asks the backend.
        if (suggestionLocations.isNotEmpty()) {
            setLocationList(suggestionLocations )
        } else {
            // A failure is printed and mapped through NetworkError: DEFAULT and NO_CONNECTION show
            // a toast, and every other state stays silent.
            compositeDisposable.add(SearchCarRemoteDataSource.instance.getSuggestCarLocation()
                    .subscribe({}, {
                        it.printStackTrace()
                        val error = NetworkError(it)
                        when (error.appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> Toast.makeText(requireActivity(), getString(R.string.unknow_error), Toast.LENGTH_SHORT).show()
                            NetworkError.ErrorState.NO_CONNECTION -> Toast.makeText(requireActivity(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
                            else -> Unit
                        }
                    }))
        }
    }

    private fun onAutoCompleteResult(result: List<AutocompletePrediction>) {
        // Each prediction becomes a GOOGLE AIRPORT row that carries its placeId so a tap can fetch
        // details; getFullText(null) gives the text without style spans.
        val suggestResult = result.map { LocationItem("${it.getFullText(null)}", LocationSourceType.GOOGLE, LocationType.AIRPORT, it.placeId) }
        setLocationList(suggestResult)
    }

    private fun getPlaceDetailBy(placeId: String?) {
       // A null placeId becomes an empty string. Unsuccessful fetches are ignored, and missing
       // coordinates fall back to 0.0, 0.0.
       val request = FetchPlaceRequest.builder(placeId.orEmpty(), placeFieldList).build()
                placesClient?.fetchPlace(request)?.addOnCompleteListener {
                    if (it.isSuccessful) {
                        it.result?.let {result ->
                            result.place.let {place ->
                                onApplyLocation?.invoke(Location(lat = place.latLng?.latitude ?: 0.0, long = place.latLng?.longitude ?: 0.0, name = "${place.name}"))
                            }
                        }
                    }
                }
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog window exists; a transparent background and a MATCH_PARENT layout
        // make the dialog cover the whole screen while the inflated layout draws its own backdrop.
        if (dialog != null) {
            val window = dialog!!.window
            window?.let {
                val color = ColorDrawable(Color.TRANSPARENT)
                it.setBackgroundDrawable(color)
            }
        }

        if (dialog != null) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        // Disposes pending backend calls so their error toasts cannot run after the view is gone.
        // clear leaves the container usable if the view is created again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onConnected(bundle: Bundle?) {}

    override fun onConnectionSuspended(p0: Int) {}

    override fun onConnectionFailed(p0: ConnectionResult) {}

}

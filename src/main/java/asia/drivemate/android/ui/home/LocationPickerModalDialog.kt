/*
 * Shows a bottom-sheet dialog for choosing a location and reports the choice as a Location through
 * onApplyLocation. It lists backend cities with their places, filters that list as the user types,
 * sends the same text to Places autocomplete for Thailand, and can resolve the device's current
 * place once fine-location permission is granted. The dialogType setter and onLoadSuggestList both
 * rebuild suggestionLocations from allLocations. onLoadSuggestList reuses that cache when it is
 * non-empty and fetches from the backend otherwise. The Rx subscription lives in
 * mCompositeDisposable and is cleared in onDestroyView.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.fragment.BaseBottomSheetFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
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
 * PermissionsDispatcher generates the permission-checking helpers for this class from the
 * annotations on the methods below.
 */
@RuntimePermissions
class LocationPickerModalDialog : BaseBottomSheetFragment(),
    GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    /**
     * Receives every location the user picks or the current place resolves; while it is null,
     * selections are dropped.
     */
    var onApplyLocation: ((Location) -> Unit)? = null

    private var placesClient: PlacesClient? = null

    var valueFor: String = "Pickup"

    private var allLocations: List<CityItem> = emptyList()

    private var suggestionLocations: MutableList<CityItem> = mutableListOf();

    /**
     * Setting the type rebuilds the cached suggestions from allLocations but does not push them to
     * the adapter; the list changes on the next onLoadSuggestList call.
     */
    var dialogType = "City"
        set(value) {
            field = value
            // Clearing first keeps repeated assignments from piling up duplicate entries.
            suggestionLocations.clear()
            // For "Airport", a city with items typed [Airport, Mall] becomes a copy holding only
            // [Airport], and a city with only [Mall] is dropped; any other type keeps every city
            // unchanged.
            if (value == "Airport") {
                suggestionLocations.addAll(
                    allLocations.filter { cityItem ->
                        cityItem.locationItems.any { IdLabel -> IdLabel.type == "Airport" }
                    }.map { cityItem ->
                        CityItem(
                            cityItem.title,
                            LocationSourceType.BACKEND,
                            cityItem.id,
                            cityItem.code,
                            ArrayList(cityItem.locationItems.filter { IdLabel -> IdLabel.type == "Airport" }),
                        )
                    }.toMutableList()
                );
            } else {
                suggestionLocations.addAll(allLocations)
            }
        }

    /**
     * One token is shared by every autocomplete request made while this dialog lives.
     */
    var token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Fields requested from Places for both current-place and place-detail lookups.
     */
    private val placeFieldList: List<Place.Field> = listOf(
        Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG
    )

    private var mCompositeDisposable = CompositeDisposable()

    /**
     * Looked up from the view on each access, so it works only while the view exists; requireView
     * throws before onViewCreated or after onDestroyView.
     */
    private val adapter: CityListAdapter
        get() = requireView().findViewById<RecyclerView>(R.id.rvLocation).adapter as CityListAdapter

    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated extension, which calls getLastLocation or the
        // rationale, denied or never-ask handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Callers are expected to use the generated permission wrapper, because this body assumes
     * fine-location access is already granted.
     */
    fun getLastLocation() {

        val request = FindCurrentPlaceRequest.builder(placeFieldList).build()
        // With a null client, for example when no context was available in onViewCreated, no
        // request is made and nothing is reported.
        val response = placesClient?.findCurrentPlace(request)
        response?.addOnCompleteListener {
            if (it.isSuccessful) {
                val response = it.result
                response?.let {
                    // Uses only the most likely place; an empty likelihood list sends no location,
                    // but the filter event below is still posted.
                    val placeLikelihood = it.placeLikelihoods.firstOrNull()
                    onApplyLocation?.let {
                        placeLikelihood?.apply {
                            // A place without coordinates falls back to the fixed latitude and
                            // longitude written here.
                            it(
                                Location(
                                    place.latLng?.latitude ?: 13.7204445,
                                    place.latLng?.longitude ?: 100.5272492,
                                    "${place.name}",
                                )
                            )
                        }
                    }
                    // Posted for every successful response, whether or not a location was
                    // delivered.
                    RxBus.get().post(FilterSaveChangeEvent())
                }
            }
        }
    }

    @OnShowRationale(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun showRationaleForLocation(request: PermissionRequest) {
        // The dialog's buttons let the pending permission request continue or be cancelled;
        // context!! throws if the fragment is detached.
        MaterialDialog.Builder(context!!)
            .title(getString(R.string.title_access_location))
            .content(getString(R.string.content_access_location))
            .positiveText(getString(R.string.allow))
            .negativeText(getString(R.string.deny)).onPositive { _, _ -> request.proceed() }
            .onNegative { _, _ -> request.cancel() }.theme(
                Theme.LIGHT
            ).show()
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun showDeniedForLocation() {
        // A denial leaves the location unset; nothing more is requested.
    }

    @OnNeverAskAgain(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun showNeverAskForLocation() {
        // Shown once the user has blocked further prompts, since the system will no longer ask.
        Toast.makeText(requireActivity(), getString(R.string.never_ask_location), Toast.LENGTH_SHORT)
            .show()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_location_picker, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<EditText>(R.id.etAddress).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Forces the soft keyboard open as soon as the address field gains focus.
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        // Left null when there is no context, and every Places call below then does nothing
        // because of the safe calls.
        placesClient = context?.let {
            Places.createClient(
                it
            )
        }

        requireView().findViewById<EditText>(R.id.etAddress).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any non-blank text runs a search; blank text, including text that is only
                // spaces, restores the suggestion list unless the type is "Area".
                if (!"$s".isBlank()) {
                    searchAutoComplete("$s")
                } else {
                    //Default list use
                    if (dialogType != "Area") {
                        onLoadSuggestList()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }
        })

        requireView().findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
            // Setting empty text fires afterTextChanged, which reloads the suggestions.
            requireView().findViewById<EditText>(R.id.etAddress).setText("")
        }

        // The coordinates array is read as [longitude, latitude]: [100.5, 13.7] yields
        // Location(13.7, 100.5, name). A null array gives 0.0 for both values.
        requireView().findViewById<RecyclerView>(R.id.rvLocation).adapter = CityListAdapter { place ->
            onApplyLocation?.let {
                it(
                    Location(
                        place.location.coordinates?.get(1) ?: 0.0,
                        place.location.coordinates?.get(0) ?: 0.0,
                        place.name
                    )
                )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvLocation).layoutManager =
            LinearLayoutManager(context)

        // The first load runs only when the field starts empty and the type is not "Area", so
        // "Area" starts with an empty list.
        if (requireView().findViewById<EditText>(R.id.etAddress).text.isBlank()) {
            if (dialogType != "Area") {
                onLoadSuggestList()
            }
        }
    }

    private fun setLocationList(
        list: List<CityItem>
    ) {
        adapter.setList(list)
    }

    private fun onAutoCompleteResult(result: List<AutocompletePrediction>?) {

    }

    private fun onAutoCompleteAirportResult(result: List<AutocompletePrediction>?) {

    }

    private fun searchAutoComplete(query: String) {

        // The shown list is narrowed locally at once, independent of the remote request.
        this.adapter.filter.filter(query)

        // Predictions are limited to Thailand and tied to the shared session token.
        val request = FindAutocompletePredictionsRequest.builder().setCountries("TH")
            .setSessionToken(token).setQuery(query).build()

        this.placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            onAutoCompleteResult(response.autocompletePredictions)
        }?.addOnFailureListener { exception ->
            if (exception is ApiException) {
            }
        }

    }

    /**
     * A non-empty cache is shown without a network call; only an empty cache triggers the backend
     * request.
     */
    fun onLoadSuggestList() {
        if (suggestionLocations.isNotEmpty()) {
            setLocationList(suggestionLocations)
            return
        }
        mCompositeDisposable.add(
            SearchCarRemoteDataSource.instance.getSuggestCarLocation().subscribe({ suggestLocation ->
                if (activity == null) {
                    return@subscribe
                }
                // A null or empty response leaves allLocations, the cache and the shown list
                // untouched.
                if (!suggestLocation.isNullOrEmpty()) {
                    allLocations = suggestLocation.map {
                        CityItem(it.name, LocationSourceType.BACKEND, it.id, it.code, it.places)
                    }
                    suggestionLocations.clear()
                    // Applies the same airport filtering as the dialogType setter, so a type set
                    // before the data arrived still takes effect.
                    if (dialogType == "Airport") {
                        suggestionLocations.addAll(
                            allLocations.filter { cityItem ->
                                cityItem.locationItems.any { IdLabel -> IdLabel.type == "Airport" }
                            }.map { cityItem ->
                                CityItem(
                                    cityItem.title,
                                    LocationSourceType.BACKEND,
                                    cityItem.id,
                                    cityItem.code,
                                    ArrayList(cityItem.locationItems.filter { IdLabel -> IdLabel.type == "Airport" }),
                                )
                            }.toMutableList()
                        );
                    } else {
                        suggestionLocations.addAll(allLocations)
                    }
                    setLocationList(suggestionLocations)
                }
            }, { e ->
                e.printStackTrace()
                // Same detach check as the success path, because the toasts below need an
                // activity.
                if (activity == null) {
                    return@subscribe
                }
                // Only "no connection" and the default error state produce a message; any other
                // state fails silently.
                when ((NetworkError(e).appErrorState)) {
                    NetworkError.ErrorState.NO_CONNECTION -> {
                        Toast.makeText(
                            requireActivity(), getString(R.string.no_connection), Toast.LENGTH_SHORT
                        ).show()
                    }
                    NetworkError.ErrorState.DEFAULT -> {
                        Toast.makeText(
                            requireActivity(), getString(R.string.unknow_error), Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                    }
                }
            })
        )

    }

    private fun getPlaceDetailBy(placeId: String?) {
        val request = FetchPlaceRequest.builder(placeId.orEmpty(), placeFieldList).build()
        this.placesClient?.fetchPlace(request)?.addOnCompleteListener {
            if (it.isSuccessful) {
                val response = it.result
                response?.apply {
                    onApplyLocation?.let {
                        it(
                            Location(
                                place.latLng?.latitude ?: 0.0,
                                place.latLng?.longitude ?: 0.0,
                                "${place.name}",
                            )
                        )
                    }

                }
            }
        }
    }

    override fun onDestroyView() {
        // clear disposes the pending request but keeps the container usable if the view is created
        // again.
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then; the transparent background
        // and full-screen size let the layout's own root cover the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}

/*
 * Shows a full-screen dialog where the user types an address or picks a listed place, then reports
 * the chosen name and coordinates through onApplyLocation. Each edit of etAddress sends a Places
 * autocomplete query limited to Thailand, and the predictions become GOOGLE LocationItems in the
 * section adapter on rvLocation. Tapping a row dispatches on its source: GOOGLE rows fetch place
 * details, BACKEND rows apply their own coordinates, and CURRENT rows go through a permission
 * check before getLastLocation asks Places for the most likely current place. placesClient only
 * exists after onViewCreated, and every Places call shares placeFieldList.
 */
package asia.drivemate.android.ui.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import permissions.dispatcher.PermissionRequest

class LocationAreasPickerDialogFragment :
    DialogFragment(),
    GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    /**
     * Set by the caller; each selection path invokes it with a Location, and while it is null
     * selections are dropped.
     */
    var onApplyLocation: ((Location) -> Unit)? = null
    /**
     * Null until onViewCreated creates it; every Places call goes through ?., so a call made
     * earlier is skipped.
     */
    private var placesClient: PlacesClient? = null
    var valueFor: String = "Pickup"
    /**
     * Created with the instance and sent with each autocomplete query, so those queries share one
     * session.
     */
    var token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    /**
     * Used both for the current-place lookup and for the place-details fetch; NAME gives the label
     * and LAT_LNG the coordinates handed to onApplyLocation.
     */
    private val placeFieldList: List<Place.Field> = listOf(
        Place.Field.ID,
        Place.Field.NAME,
        Place.Field.ADDRESS,
        Place.Field.LAT_LNG
    )

    override fun onConnectionFailed(p0: ConnectionResult) {}

    /**
     * Casts the adapter set in onViewCreated; calling this without a view, or before that adapter
     * is set, throws.
     */
    private fun getAdapter(): SectionRecyclerViewAdapter {
        return requireView().findViewById<RecyclerView>(R.id.rvLocation).adapter as SectionRecyclerViewAdapter
    }

    /**
     * findCurrentPlace needs location permission, and lint's missing-permission check is
     * suppressed on this method.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation() {
        val request = FindCurrentPlaceRequest.builder(placeFieldList)
            .build()

        placesClient?.findCurrentPlace(request)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val response: FindCurrentPlaceResponse? = task.result
                if (response != null) {
                    val placeLikelihoods = response.placeLikelihoods
                    // Only the most likely place is used; an empty likelihood list ends the
                    // callback without applying a location or posting the event.
                    val place = placeLikelihoods.firstOrNull()?.place ?: return@addOnCompleteListener
                    // Fallback coordinates when the place has no position
                    onApplyLocation?.invoke(
                        Location(
                            name = place.name.toString(),
                            lat = place.latLng?.latitude ?: 13.7204445,
                            long = place.latLng?.longitude ?: 100.5272492
                        )
                    )
                    // Only this current-place path posts FilterSaveChangeEvent; BACKEND and GOOGLE
                    // selections apply the location without posting it.
                    RxBus.get().post(FilterSaveChangeEvent())
                }
            }
        }
    }

    /**
     * Allow calls request.proceed and Deny calls request.cancel, so the PermissionRequest decides
     * what follows each choice.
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
     * A denial shows a short notice and does not ask again.
     */
    fun showDeniedForLocation() {
        Toast.makeText(
            requireActivity(),
            getString(R.string.never_ask_location),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Uses the same string and duration as showDeniedForLocation, so both outcomes show one
     * message.
     */
    fun showNeverAskForLocation() {
        Toast.makeText(
            requireActivity(),
            getString(R.string.never_ask_location),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the superclass has handled the result, the request code and grant results go to
        // the two-argument overload; the permission names are not passed on.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        return inflater.inflate(
            R.layout.dialog_fragment_location_picker,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.rootView).setOnClickListener { dismiss() }
        requireView().findViewById<EditText>(R.id.etAddress)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // While the address field has focus, the soft keyboard is kept visible; the
                    // dialog and its window are both checked for null first.
                    if (dialog != null) {
                        dialog!!
                            .window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    }
                }
            }

        // Places.createClient needs Places to be initialized first; a null context leaves the
        // client null, and all searches then do nothing.
        placesClient = context?.let { Places.createClient(it) }
        requireView().findViewById<EditText>(R.id.etAddress).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Blank or whitespace-only text hides the list without a query; any other text
                    // sends the whole current text as a new query on every edit.
                    if (s.toString().isNotBlank()) {
                        searchAutoComplete(s.toString())
                        requireView().findViewById<RecyclerView>(R.id.rvLocation)
                            .visibility = VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rvLocation)
                            .visibility = GONE
                    }
                }

            }
        )

        requireView().findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
            // setText("") also fires afterTextChanged, whose blank branch hides the list as well.
            requireView().findViewById<EditText>(R.id.etAddress).setText("")
            requireView().findViewById<RecyclerView>(R.id.rvLocation).visibility = GONE
        }

        requireView().findViewById<RecyclerView>(R.id.rvLocation).setAdapter(SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(
                LocationItem::class,
                LocationListAdapter {
                    when (it.source) {
                        LocationSourceType.CURRENT -> {
                            // CURRENT rows go through the permission-check path rather than
                            // calling getLastLocation directly.
                            getLastLocationWithPermissionCheck()
                        }
                        LocationSourceType.BACKEND -> {
                            // BACKEND rows already carry coordinates; a missing value becomes 0.0,
                            // so latitude null and longitude 100.5 gives (0.0, 100.5).
                            onApplyLocation?.invoke(
                                Location(
                                    name = it.title,
                                    lat = it.latitude ?: 0.0,
                                    long = it.longtitude ?: 0.0
                                )
                            )
                        }
                        LocationSourceType.GOOGLE -> {
                            // GOOGLE rows hold only the placeId from autocomplete, so the name and
                            // coordinates come from a separate fetch.
                            getPlaceDetailBy(it.placeId)
                        }
                        else -> {

                        }
                    }
                }
            )
        })

        // Without a layout manager the RecyclerView lays out no rows.
        requireView().findViewById<RecyclerView>(R.id.rvLocation).setLayoutManager(LinearLayoutManager(context))


    }

    private fun setLocationList(locations: List<LocationItem>) {
        getAdapter().setList(locations)
    }

    private fun searchAutoComplete(query: String) {
        val bounds = RectangularBounds.newInstance(
            LatLng(-33.880490, 151.184363),
            LatLng(-33.858754, 151.229596)
        )

        // Limits results to country code TH, carries the shared session token, and uses the full
        // field text as the query.
        val request =
            FindAutocompletePredictionsRequest.builder()
                .setCountries("TH")
                .setSessionToken(token)
                .setQuery(query)
                .build()

        placesClient?.findAutocompletePredictions(request)
            ?.addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                // Predictions that arrive after the dialog is closed are dropped.
                if (view != null) onAutoCompleteResult(response.autocompletePredictions)
            }?.addOnFailureListener { exception: Exception ->
                if (exception is ApiException) {

                }
            }
    }

    /**
     * Keeps the prediction order; getFullText(null) gives the plain text with no highlight spans,
     * and placeId is kept for the later detail fetch.
     */
    private fun onAutoCompleteResult(result: List<AutocompletePrediction>) {
        val predictions = mutableListOf<LocationItem>()
        result.forEach {
            predictions.add(
                LocationItem(
                    title = it.getFullText(null).toString(),
                    source = LocationSourceType.GOOGLE,
                    locationType = LocationType.NORMAL,
                    placeId = it.placeId
                )
            )
        }
        setLocationList(predictions)
    }

    /**
     * Only a successful task with a non-null response reaches onApplyLocation, and a place without
     * coordinates is applied at (0.0, 0.0); failures apply nothing and post no event.
     */
    private fun getPlaceDetailBy(placeId: String?) {
        var request = FetchPlaceRequest.builder(placeId.orEmpty(), placeFieldList).build()

        placesClient?.fetchPlace(request)?.addOnCompleteListener {
            if (it.isSuccessful) {
                val result: FetchPlaceResponse? = it.result

                if (result != null) {
                    onApplyLocation?.invoke(
                        Location(
                            name = result.place.name.toString(),
                            lat = result.place.latLng?.latitude ?: 0.0,
                            long = result.place.latLng?.longitude ?: 0.0
                        )
                    )
                }
            }
        }
    }

    /**
     * The dialog's window exists by onStart, so the transparent background and MATCH_PARENT layout
     * are set here to make the dialog fill the screen.
     */
    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (dialog != null) {
            dialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    private var suggestionLocations: MutableList<LocationItem> = mutableListOf()

    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }
}

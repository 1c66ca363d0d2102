/*
 * A full-screen picker dialog that hands the chosen place to whoever set `onApplyLocation`. The
 * place can come from three sources: a tap on a backend-suggested city list, the device's current
 * place, or a Places lookup. City suggestions are fetched once through `SearchCarRemoteDataSource`
 * and kept in `allLocations`. They are then copied into `suggestionLocations`, which `dialogType`
 * can narrow to airport places. Typing filters the adapter locally and also sends a Places
 * autocomplete request restricted to Thailand. `placesClient` and the adapter only exist after
 * `onViewCreated`, so searches and list updates depend on the view being built first.
 */
package asia.drivemate.android.ui.home

import android.Manifest
import android.annotation.SuppressLint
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

import com.afollestad.materialdialogs.DialogAction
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
 * PermissionsDispatcher reads these annotations to gate `getLastLocation` behind the two location
 * permissions and route the rationale, denied and never-ask outcomes to the methods below.
 */
@RuntimePermissions
class LocationPickerDialogFragment : DialogFragment(),
  GoogleApiClient.OnConnectionFailedListener,
  GoogleApiClient.ConnectionCallbacks {

  /**
   * This callback is invoked on a list tap, on a successful current-place lookup and on a
   * place-detail fetch; a null value makes all of them no-ops.
   */
  var onApplyLocation: ((Location) -> Unit)? = null
  private var placesClient: PlacesClient? = null

  var valueFor: String = "Pickup"
  var dialogType = "City"
    set(value) {
      field = value
      suggestionLocations.clear()
      // For example, a city whose items are typed [Airport, Hotel] is kept with only its Airport
      // item. A city with no Airport item is dropped.
      if (value == "Airport") {
        // Keep only cities that have an airport, and only their airport places
        val filtered =
          allLocations.filter { place -> place.locationItems.find { it.type == "Airport" } != null }
        suggestionLocations.addAll(filtered.map {
          CityItem(
            it.title,
            LocationSourceType.BACKEND,
            it.id,
            it.code,
            ArrayList(it.locationItems.filter { it.type == "Airport" }))
        }.toMutableList())
      } else {
        suggestionLocations.addAll(allLocations)
      }
    }

  /**
   * The same token is attached to every autocomplete request this dialog makes; a new one is
   * created per fragment instance.
   */
  var token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
  /**
   * These are the fields requested by both the current-place lookup and the place-detail fetch, so
   * any `Place` field read below must be listed here.
   */
  private val placeFieldList = listOf(
    Place.Field.ID,
    Place.Field.NAME,
    Place.Field.ADDRESS,
    Place.Field.LAT_LNG
  )

  /**
   * This relies on `requireView()`, so calling it before `onViewCreated` or after the view is
   * destroyed throws `IllegalStateException`.
   */
  private fun getAdapter(): CityListAdapter =
    requireView().findViewById<RecyclerView>(R.id.rvLocation).adapter as CityListAdapter

  @Deprecated("Deprecated in Java")
  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // NOTE: delegate the permission handling to generated method
    onRequestPermissionsResult(
      requestCode,
      grantResults
    )
  }

  @SuppressLint("NeedOnRequestPermissionsResult")
  @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  fun getLastLocation() {
    val findFields = FindCurrentPlaceRequest.builder(placeFieldList).build()
    placesClient?.findCurrentPlace(findFields)?.addOnCompleteListener {
      if (it.isSuccessful) {
        val response = it.result ?: return@addOnCompleteListener
        // Only the first likelihood is used. An unsuccessful task, a null result or an empty list
        // ends silently without applying anything.
        val place = response.placeLikelihoods.firstOrNull()?.place ?: return@addOnCompleteListener
        onApplyLocation?.invoke(
          Location(
            place.latLng?.latitude ?: 13.7204445,
            place.latLng?.longitude ?: 100.5272492,
            "${place.name}"
          )
        )
        // The filter-change event is posted only after a location was actually applied.
        RxBus.get().post(FilterSaveChangeEvent())
      }

    }
  }


  @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  fun showRationaleForLocation(request: PermissionRequest) {
    // `proceed()` re-issues the permission request. `cancel()` makes PermissionsDispatcher call
    // the `@OnPermissionDenied` handler.
    MaterialDialog.Builder(context!!)

      .title(getString(R.string.title_access_location))
      .content(getString(R.string.content_access_location))
      .positiveText(getString(R.string.allow))
      .negativeText(getString(R.string.deny))
      .onPositive { _: MaterialDialog, _: DialogAction ->
        request.proceed()
      }
      .onNegative { _: MaterialDialog, _: DialogAction ->
        request.cancel()
      }
      .theme(Theme.LIGHT)
      .show()
  }

  @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  fun showDeniedForLocation() {
    Toast.makeText(
      requireActivity(), getString(R.string.content_access_location),
      Toast.LENGTH_SHORT
    ).show()
  }

  @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  fun showNeverAskForLocation() {
    val toast = Toast.makeText(
      requireActivity(), getString(R.string.never_ask_location),
      Toast.LENGTH_SHORT
    )
    toast.show()
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.dialog_fragment_location_picker, container, false)


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The root layout fills the window (see `onStart`), so a tap on it outside the inner content
    // closes the dialog.
    view.findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
      dismiss()
    }
    // Focusing the address field forces the soft keyboard to stay visible for this dialog's
    // window.
    view.findViewById<EditText>(R.id.etAddress).setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        dialog?.window?.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
      }
    }

    // `Places.createClient` requires `Places.initialize` to have run earlier. If there is no
    // context, the client stays null and every Places call below is skipped.
    placesClient = context?.let { c -> Places.createClient(c) }

    view.findViewById<EditText>(R.id.etAddress).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Non-blank text triggers a search. Blank text, for instance after deleting the last
        // character, restores the cached suggestions, except for the "Area" type, which shows no
        // suggestions.
        if (s.toString().isNotBlank()) {
          searchAutoComplete(s.toString())
        } else if (dialogType != "Area") {
          onLoadSuggestList()
        }
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

    })

    view.findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
      // Setting empty text fires `afterTextChanged`, which reloads the suggestion list through the
      // blank-text branch.
      view.findViewById<EditText>(R.id.etAddress).setText("")
    }

    view.findViewById<RecyclerView>(R.id.rvLocation).adapter =
      CityListAdapter {
        // Coordinates are read as [longitude, latitude]: index 1 becomes latitude and index 0
        // becomes longitude. Null coordinates fall back to 0.0.
        onApplyLocation?.invoke(
          Location(
            it.location.coordinates?.get(1) ?: 0.0,
            it.location.coordinates?.get(0) ?: 0.0,
            it.name
          )
        )
      }
    view.findViewById<RecyclerView>(R.id.rvLocation).layoutManager =
      LinearLayoutManager(context)
    // The first population happens only when the field starts empty and the type is not "Area".
    if (view.findViewById<EditText>(R.id.etAddress).text.isNullOrBlank() && dialogType != "Area") {
      onLoadSuggestList()
    }

  }

  private fun setLocationList(list: List<CityItem>) {
    getAdapter().setList(list)
  }


  private fun searchAutoComplete(query: String) {
    val mAdapter = getAdapter()
    // The local adapter filter runs at once; the remote prediction request runs alongside it and
    // reports back asynchronously.
    mAdapter.filter.filter(query)

    val request = FindAutocompletePredictionsRequest.builder()
      .setCountries("TH")
      .setSessionToken(token)
      .setQuery(query)
      .build()
    placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener {
      onAutoCompleteResult(it.autocompletePredictions)
    }?.addOnFailureListener { exception: Exception ->
      if (exception is ApiException) {

      }
    }
  }

  private val mCompositeDisposable = CompositeDisposable()
  private var allLocations = listOf<CityItem>()
  private val suggestionLocations = mutableListOf<CityItem>()

  fun onLoadSuggestList() {
    // Once suggestions exist they act as a cache and no request is made. An empty backend response
    // leaves the cache empty, so the next call fetches again.
    if (suggestionLocations.isNotEmpty()) {
      setLocationList(suggestionLocations)
      return
    }

    mCompositeDisposable.add(
      SearchCarRemoteDataSource.instance
        .getSuggestCarLocation()
        .subscribe({
          // The activity is checked because the response can arrive after the fragment has
          // detached, and `requireActivity` or `getString` would then throw.
          if (activity == null) return@subscribe
          if (it.isNotEmpty()) {
            allLocations = it.map { place ->
              CityItem(
                place.name,
                LocationSourceType.BACKEND,
                place.id,
                place.code,
                place.places
              )
            }
            suggestionLocations.clear()
            // This airport filter duplicates the one in the `dialogType` setter, so the two must
            // stay in sync or the list will differ depending on whether the type was set before or
            // after loading.
            if (dialogType == "Airport") {
              val filtered =
                allLocations.filter { place -> place.locationItems.find { it.type == "Airport" } != null }
              suggestionLocations.addAll(
                filtered.map {
                  CityItem(
                    it.title,
                    LocationSourceType.BACKEND,
                    it.id,
                    it.code,
                    ArrayList(it.locationItems.filter { it.type == "Airport" }))
                }.toMutableList())
            } else {
              suggestionLocations.addAll(allLocations)
            }
            setLocationList(suggestionLocations)
          }
        }, {
          it.printStackTrace()
          if (activity == null) return@subscribe

          val networkError = NetworkError(it)
          // Only the default and no-connection error states show a toast; every other state is
          // ignored after the stack trace is printed.
          when (networkError.appErrorState) {
            NetworkError.ErrorState.DEFAULT -> {
              Toast.makeText(requireActivity(), getString(R.string.unknow_error), Toast.LENGTH_SHORT).show()
            }
            NetworkError.ErrorState.NO_CONNECTION -> {
              Toast.makeText(requireActivity(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
            }
            else -> {

            }
          }
        })
    )

  }

  private fun onAutoCompleteAirportResult(result: List<AutocompletePrediction>) {
  }

  private fun onAutoCompleteResult(result: List<AutocompletePrediction>) {
  }

  private fun getPlaceDetailBy(
    placeId: String?
  ) {
    // The place's coordinates are applied with 0.0 as the fallback for a missing latitude or
    // longitude. A failed task applies nothing.
    val request = FetchPlaceRequest.builder(placeId ?: "", placeFieldList)
      .build()

    placesClient?.fetchPlace(request)?.addOnCompleteListener {
      if (it.isSuccessful) {
        val response = it.result ?: return@addOnCompleteListener
        onApplyLocation?.invoke(
          Location(
            response.place.latLng?.latitude ?: 0.0,
            response.place.latLng?.longitude ?: 0.0,
            "${response.place.name}"
          )
        )
      }
    }
  }

  override fun onConnectionFailed(connectionResult: ConnectionResult) {

  }

  override fun onConnected(connectionHint: Bundle?) {
  }

  override fun onConnectionSuspended(cause: Int) {
  }

  override fun onStart() {
    super.onStart()
    // A transparent, full-screen window lets the layout's `rootView` cover the whole screen, which
    // is what makes its dismiss-on-tap act as an outside tap.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }
}

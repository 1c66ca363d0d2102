/*
 * Shows a map bottom sheet where cars near the map's centre appear as price-label markers,
 * alongside a horizontally snapping list of car cards. When the map is ready, the camera moves to
 * the stored search location. Through the permission flow, it can instead move to the device's
 * last location. From there, the camera centre and the centre-to-corner distance are saved to
 * SearchFilter and passed to the presenter. The presenter answers through loadCarListSuccess or
 * loadCarListError, which rebuild the markers and cards. Marker taps, map taps and card scrolling
 * share previousSelectedMarker and currentSelectedPosition, and each path restores the old
 * marker's unselected icon before highlighting a new one.
 */
package asia.drivemate.android.ui.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import asia.drivemate.android.R
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseMVPBottomSheetFragment
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.filter.FilterFragment
import asia.drivemate.android.ui.home.Location
import asia.drivemate.android.ui.views.HorizontalSpaceItemDecoration
import asia.drivemate.android.utils.SearchFilter

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import java.util.Random

import kotlinx.android.synthetic.main.activity_map_view.*

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * RuntimePermissions makes PermissionsDispatcher generate helpers that gate getLocation behind the
 * two location permissions and route outcomes to the rationale, denied and never-ask methods
 * below.
 */
@RuntimePermissions
class MapViewModalDialog : BaseMVPBottomSheetFragment<MapViewContract.View, MapViewContract.Presenter>(), MapViewContract.View, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Assigned only in onMapReady, so every method that touches it must run after the map is ready
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap
    private var mapFragment: SupportMapFragment? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Horizontal, non-reversed manager installed on rvCarCard in setupView; onMarkerClick scrolls
     * through this instance, while the scroll listener reads it back from the RecyclerView.
     */
    val layoutManager: LinearLayoutManager = LinearLayoutManager(activity?.applicationContext, LinearLayoutManager.HORIZONTAL, false)
    /**
     * True only between a gesture-started camera move and the next idle, so the search-here button
     * appears only after the user pans.
     */
    private var onUserGesture = false

    /**
     * Cars from the last non-empty load, in response order; card positions index this list and
     * marker tags hold its elements.
     */
    private val carItems = ArrayList<Asset>()
    /**
     * Holds only markers for cars with coordinates, so it can be shorter than carItems;
     * findMarkerPosition checks new positions against it.
     */
    private val markerItems = ArrayList<Marker>()
    /**
     * The marker currently drawn with the selected icon and raised zIndex; null after a map tap or
     * a reload.
     */
    private var previousSelectedMarker: Marker? = null
    /**
     * Card index the scroll listener last handled; starts at 0, so position 0 being fully visible
     * is not treated as a change.
     */
    private var currentSelectedPosition = 0

    override var mPresenter: MapViewContract.Presenter = MapViewPresenter()

    /**
     * Runs once both location permissions are granted and turns on the my-location layer. In
     * effect, a null SearchFilter.location leads to the device's last location, and any stored
     * location is used directly.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun getLocation() {
        mMap.isMyLocationEnabled = true
        mMap.uiSettings?.isMyLocationButtonEnabled = true
        if (SearchFilter.location == null && SearchFilter.location?.lat == null) {
            getCurrentLocation()
        } else if (SearchFilter.location == null && SearchFilter.location?.long == null) {
            getCurrentLocation()
        } else
            getMapLocation()
    }

    /**
     * Does nothing when no location is stored; otherwise it requires both lat and long, zooms to
     * level 10 there and reloads cars around that centre.
     */
    private fun getMapLocation() {
        SearchFilter.location?.let {
            val myLatLng = LatLng(it.lat!!, it.long!!)
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 10f))
            getCenterPositionAndReloadService()
        }
    }

    /**
     * Allow resumes the pending permission request with proceed; Deny cancels it. Nothing is shown
     * while the fragment has no context.
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationaleForCamera(request: PermissionRequest) {
        context?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.location_permission)
                    .content(R.string.permission_location_rationale)
                    .positiveText(R.string.allow)
                    .negativeText(R.string.deny)
                    .onPositive { _, _ -> request.proceed() }
                    .onNegative { _, _ -> request.cancel() }
                    .theme(Theme.LIGHT)
                    .show()
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun onCameraDenied() {
        // Shown when the user refuses the location permissions this time.
        Toast.makeText(requireActivity(), getString(R.string.permission_location_denied), Toast.LENGTH_SHORT).show()
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun onCameraNeverAskAgain() {
        // Shown when the system will no longer ask, so the user must grant access from settings.
        Toast.makeText(requireActivity(), getString(R.string.permission_location_neverask), Toast.LENGTH_SHORT).show()
    }

    /**
     * Forwarding the results to the generated helper is what lets getLocation run after a grant.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so filterEvent stops receiving events once the
        // fragment is destroyed.
        RxBus.get().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells bus subscribers the map sheet is closing each time its view is torn down; the
        // sheet is then dismissed if the map fragment had been found.
        RxBus.get().post(MapDialogClosingEvent(true))
        if (mapFragment != null) {
            dismiss()
        }
    }


    /**
     * RxBus calls this for every FilterSaveChangeEvent while registered, including those posted by
     * tvSearch, and reloads around the current camera centre.
     */
    @Subscribe
    fun filterEvent(e: FilterSaveChangeEvent) {
        getCenterPositionAndReloadService()
    }

    /**
     * The radius is the distance in metres from the camera target to the visible region's
     * far-right corner, divided by 1000. For example, a corner 12,500 m away sends 12.5 to
     * loadCarList. Storing the centre in SearchFilter lets getMapLocation return to it later, and
     * tvSearch is hidden because this area is now searched.
     */
    private fun getCenterPositionAndReloadService() {
        val centerPoint = mMap.cameraPosition.target
        val distance = SphericalUtil.computeDistanceBetween(mMap.projection.visibleRegion.farRight, centerPoint).toDouble()
        val distanceFromCenterToCorner = distance / 1000

        SearchFilter.location = Location(centerPoint.latitude, centerPoint.longitude, getString(R.string.map_location))
        tvSearch.visibility = View.GONE
        mPresenter.loadCarList(distanceFromCenterToCorner)
    }

    companion object {
        /**
         * Degrees added to or subtracted from each axis per step in findMarkerPosition.
         */
        const val COORDINATE_OFFSET = 0.00002
        const val EXTRA_RENT_CATEGORY = "EXTRA_RENT_CATEGORY"

        /**
         * The argument is stored under EXTRA_RENT_CATEGORY; setupView later hands it to the
         * presenter's setRentCategory.
         */
        fun newInstance(bookingID: String): MapViewModalDialog {
            val mapViewModalDialog = MapViewModalDialog()
            val bundle = Bundle()
            bundle.putString(EXTRA_RENT_CATEGORY, bookingID)
            mapViewModalDialog.arguments = bundle
            mapViewModalDialog.arguments = bundle
            return mapViewModalDialog
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Any other reason, such as the moveCamera calls from marker taps or card scrolls, clears
        // the flag, so programmatic moves never reveal tvSearch.
        onUserGesture = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
    }

    override fun showLoading() {
        pbMapLoader.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // INVISIBLE keeps the loader's layout space; loadCarListError calls this itself after
        // reporting the error.
        pbMapLoader.visibility = View.INVISIBLE
    }

    override fun onCameraIdle() {
        if (onUserGesture) {
            // Cleared here so later idles from programmatic moves do not show the button again.
            onUserGesture = false
            tvSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Casts on every access, so it is valid only after setupView has installed the adapter.
     */
    private val adapter: SectionRecyclerViewAdapter get() = rvCarCard.adapter as SectionRecyclerViewAdapter

    // Shifts a position randomly until no existing marker sits exactly on it
    private fun findMarkerPosition(lat2: Double, lng2: Double): LatLng {
        // Overlap means exact LatLng equality, so only identical coordinates count. Each retry
        // moves both axes by an independently chosen plus or minus COORDINATE_OFFSET. For example,
        // a second car at (10.0, 20.0) may become (10.00002, 19.99998), and the search recurses
        // again if that spot is also taken.
        val marker = markerItems.firstOrNull {
            it.position == LatLng(lat2, lng2)
        } ?: return LatLng(lat2, lng2)
        return findMarkerPosition(if (Random().nextBoolean()) {
            lat2 + COORDINATE_OFFSET
        } else {
            lat2 - COORDINATE_OFFSET
        }, if (Random().nextBoolean()) {
            lng2 + COORDINATE_OFFSET
        } else {
            lng2 - COORDINATE_OFFSET
        })
    }

    /**
     * Tapping empty map hides the cards and returns the selected marker to its unselected icon.
     */
    override fun onMapClick(latLng: LatLng?) {
        if (adapter.itemCount > 0) {
            adapter.clearListAnimated()
        }
        previousSelectedMarker?.apply {
            // The marker title holds the formatted price, so the icon is redrawn from it.
            setIcon(BitmapDescriptorFactory.fromBitmap(createBitmap(title ?: "", "THB", false)))
        }
        previousSelectedMarker = null
    }

    /**
     * Tapping the already selected marker changes nothing. Otherwise, the old marker gets the
     * unselected icon at zIndex 0, and the new one gets the selected icon at 0.2 so it draws above
     * its neighbours. Returning true consumes the event, which suppresses the map's default info
     * window and camera move; the camera is centred explicitly instead.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (marker == null || (marker != previousSelectedMarker)) {
            previousSelectedMarker?.apply {
                setIcon(BitmapDescriptorFactory.fromBitmap(createBitmap(title ?: "", "THB", false)))
            }
            previousSelectedMarker?.apply {
                zIndex = 0f
            }
            marker?.apply {
                setIcon(BitmapDescriptorFactory.fromBitmap(createBitmap(title ?: "", "THB", true)))
            }
            marker?.apply {
                zIndex = 0.2f
            }
            // The tag is the Asset set in loadCarListSuccess. All carItems are put back into the
            // cards, and the tapped car's card is scrolled to start 10% of the screen width from
            // the left; on a 1080 px wide screen that is 108 px.
            val asset = marker?.tag as? Asset
            asset?.let {
                adapter.setList(carItems)
                val scrollPosition = carItems.indexOf(it)
                activity?.let { activity ->
                    layoutManager.scrollToPositionWithOffset(scrollPosition, (activity.getDeviceWidth() * 0.1f).toInt())
                }
            }

            previousSelectedMarker = marker

            mMap.moveCamera(CameraUpdateFactory.newLatLng(marker?.position))
        }
        return true
    }

    /**
     * Beginning a delayed transition on llCard animates the visibility changes made below. A
     * non-empty result replaces all cars, markers and the selection, and it empties the card list;
     * cards are refilled only when a marker is tapped.
     */
    override fun loadCarListSuccess(cars: List<Asset>) {
        TransitionManager.beginDelayedTransition(llCard)
        if (cars.isNotEmpty()) {
            carItems.clear()
            markerItems.clear()
            previousSelectedMarker = null
            mMap.clear()

            carItems.addAll(cars)

            adapter.clearListAnimated()

            cars.forEach { item ->
                if (item.location != null && item.location?.coordinates!!.size >= 2) {
                    // Coordinates are read as [longitude, latitude], so index 1 is the latitude.
                    val lat = item.location?.coordinates!![1]
                    val lon = item.location?.coordinates!![0]
                    val _position: LatLng = findMarkerPosition(lat, lon)
                    // The price is formatted with grouping and no decimals in the default locale;
                    // for example, a dailyPrice of 1499.6 becomes "1,500". The same text is the
                    // title used for later icon redraws.
                    val marker = mMap.addMarker(MarkerOptions().position(_position).title(java.lang.String.format("%,.0f", item.dailyPrice.toFloat()))
                            .icon(BitmapDescriptorFactory.fromBitmap(createBitmap(java.lang.String.format("%,.0f", item.dailyPrice.toFloat()), "THB"))))
                    // Marker-to-car lookups in onMarkerClick and the scroll listener rely on this
                    // tag.
                    marker.tag = item
                    markerItems.add(marker)

                }
            }
            rvCarCard.visibility = View.VISIBLE
        } else {
            // An empty result drops the previous cars and markers rather than keeping them, hides
            // the cards and tells the user.
            carItems.clear()
            markerItems.clear()
            mMap.clear()
            previousSelectedMarker = null
            adapter.clearListAnimated()
            adapter.notifyDataSetChanged()
            rvCarCard.visibility = View.GONE
            Toast.makeText(requireActivity(), getString(R.string.no_cars_found_in_area), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The error body is parsed first. A server error response is turned into a localized message
     * from its code, shown only while a context is attached. Otherwise NetworkError classifies the
     * throwable: DEFAULT reports an unknown error, NO_CONNECTION reports no connection, and any
     * other state shows nothing. The loader is hidden in every case.
     */
    override fun loadCarListError(e: Throwable) {
        e.apply {
            val response = OTOZErrorResponse.getErrorResponse(this)
            if (response != null) {
                context?.apply {
                    val errorCode = OTOZErrorResponse.getErrorCodeFromJson(response)
                    val errorMessage = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode)
                    onError(errorMessage)
                }
            } else {
                NetworkError(e).appErrorState.also {
                    when (it) {
                        NetworkError.ErrorState.DEFAULT -> onUnKnowError()
                        NetworkError.ErrorState.NO_CONNECTION -> onNoConnection()
                        else -> {
                        }
                    }
                }
            }
        }
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here makes filterEvent live from creation until onDestroy.
        RxBus.get().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_map_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getMapAsync delivers onMapReady later, so mMap is not yet available while setupView
        // runs.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        setupView()
    }

    private fun setupView() {

        arguments?.let {
            // A missing argument is passed to the presenter as an empty string.
            mPresenter.setRentCategory(it.getString(EXTRA_RENT_CATEGORY, ""))
        }

        rvCarCard.layoutManager = layoutManager

        rvCarCard.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(Asset::class, CarCardViewAdapter {
                context?.apply {
                    // Each card click opens CarDetailActivity, with the car reduced to an
                    // AssetMini under "EXTRA_CAR".
                    this@MapViewModalDialog.startActivity(Intent(this, CarDetailActivity::class.java).putExtra("EXTRA_CAR", AssetMini.fromAsset(it)))
                }
            })
        }
        tvSearch.setOnClickListener {
            // Posts on the bus rather than reloading directly; filterEvent in this fragment
            // receives it and reloads at the camera centre.
            RxBus.get().post(FilterSaveChangeEvent())
        }
        ivClose.setOnClickListener {
            dialog?.apply {
                // Saves the current camera centre into SearchFilter and requests a reload before
                // closing, and only while the dialog exists.
                getCenterPositionAndReloadService()
                dismiss()
            }
        }

        tvFilter.setOnClickListener {
            FilterFragment().show(childFragmentManager, "javaClass")
        }

        // When a different card becomes the first completely visible one, the old marker is
        // unselected, the card's marker is selected and the camera centres on it. Position -1,
        // meaning no card is fully visible, is ignored.
        rvCarCard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position >= 0 && position != currentSelectedPosition) {
                    val selectedMaker = previousSelectedMarker
                    selectedMaker?.apply {
                        setIcon(BitmapDescriptorFactory.fromBitmap(createBitmap(previousSelectedMarker?.title
                                ?: "", "THB", false)))
                    }
                    previousSelectedMarker?.apply {
                        zIndex = 0f
                    }
                    // The card's marker is found by its tag, since a car without coordinates gets
                    // a card but no marker in loadCarListSuccess.
                    val marker = markerItems.firstOrNull { it.tag == carItems.getOrNull(position) } ?: run {
                        // With no marker for this card, the selection is cleared but the position
                        // is still recorded, so the same card does not trigger again.
                        previousSelectedMarker = null
                        currentSelectedPosition = position
                        return
                    }
                    marker.apply {
                        setIcon(BitmapDescriptorFactory.fromBitmap(createBitmap(title ?: "", "THB", true)))
                    }
                    marker.apply {
                        zIndex = 0.2f
                    }
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))

                    previousSelectedMarker = marker
                    currentSelectedPosition = position
                }
            }
        })

        // Snapping settles one card at a time, which lets a card become completely visible after a
        // fling and drives the listener above.
        PagerSnapHelper().attachToRecyclerView(rvCarCard)

        context?.let { context ->
            activity?.let {
                // The decoration receives 10% of the device width and 10 dp in pixels; the same
                // 10% is the scroll offset used in onMarkerClick.
                rvCarCard.addItemDecoration(HorizontalSpaceItemDecoration(context, it.getDeviceWidth() * 0.1f, it.pixelFromDp(10f)))
            }
        }
    }

    /**
     * A null map is ignored. Rotation gestures and the map toolbar are turned off. getMapLocation
     * loads cars only when SearchFilter already holds a location; the my-location layer is enabled
     * only by getLocation.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let {
            mMap = it
            // Start at a default position until a location is applied
            val myLatLng = LatLng(13.736717, 100.523186)
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 10f))
            it.setOnMarkerClickListener(this)
            it.setOnMapClickListener(this)
            it.setOnCameraIdleListener(this)
            it.setOnCameraMoveStartedListener(this)
            it.uiSettings?.isRotateGesturesEnabled = false
            it.uiSettings.isMapToolbarEnabled = false
            getMapLocation()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        context?.let {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(it)

            mFusedLocationClient?.lastLocation
                    ?.addOnSuccessListener {
                        it?.apply {
                            val myLatLng = LatLng(this.latitude, this.longitude)
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 10f))
                            getCenterPositionAndReloadService()
                        }
                    }
        }
    }

    /**
     * Draws a rounded label reading the currency, a space and then the price. Selected labels use
     * a primary-colour background with white text; unselected ones use white with black text. It
     * requires an attached fragment, because activity and context are asserted non-null below.
     */
    private fun createBitmap(price: String, currency: String, isSelected: Boolean = false): Bitmap {
        val textBackgroundColor: Int
        val textColor: Int
        val currencyTextColor: Int

        val currentContext = context
        if (currentContext != null) {
            if (isSelected) {
                currencyTextColor = ContextCompat.getColor(currentContext, R.color.white)
                textColor = Color.WHITE
                textBackgroundColor = ContextCompat.getColor(currentContext, R.color.colorPrimary)

            } else {
                currencyTextColor = ContextCompat.getColor(currentContext, R.color.black_text)
                textColor = Color.BLACK
                textBackgroundColor = Color.WHITE
            }
        } else {
            currencyTextColor = 0
            textColor = Color.BLACK
            textBackgroundColor = Color.WHITE
        }

        val textSize = 12f
        val load_maps_currency_text_size = 12f
        val border_width = activity!!.pixelFromDp(0.5f)

        val paddingLeftRight = activity!!.pixelFromDp(8f)
        val paddingVertical = activity!!.pixelFromDp(12f)
        // With a zero-height triangle, the spike points collapse onto the bottom edge and
        // heightTriangleHalf equals height, so the shape is a plain rounded rectangle.
        val heightTriangle = activity!!.pixelFromDp(0f)
        val textSizeScaled = activity!!.pixelFromDp(textSize)
        val textSizeCurrencyScaled = activity!!.pixelFromDp(load_maps_currency_text_size)

        val currencyBounds = Rect()
        val priceBounds = Rect()
        val typefaceCurrency = Typeface.create("Montserrat", Typeface.BOLD)
        val textPossPrice = TextPaint()
        textPossPrice.textSize = textSizeScaled
        textPossPrice.typeface = typefaceCurrency
        textPossPrice.textAlign = Paint.Align.CENTER
        textPossPrice.getTextBounds(price, 0, price.length, priceBounds)
        val textPossCurrency = TextPaint()
        textPossCurrency.textSize = textSizeCurrencyScaled
        textPossCurrency.typeface = typefaceCurrency
        textPossCurrency.textAlign = Paint.Align.CENTER
        textPossCurrency.getTextBounds(currency, 0, currency.length, currencyBounds)


        // Width is the measured currency width plus the price width, plus 24 dp, 8 dp and the
        // border. Height is the price glyph height plus 16 dp and the border. For example, at
        // density 2 with 18 px glyphs, the height is 18 + 32 + 0 + 1 = 51 px.
        val width = (textPossCurrency.measureText(currency) + textPossPrice.measureText(price)
                + 2 * paddingVertical + paddingLeftRight + border_width).toInt()
        val height = (priceBounds.height() + 2 * paddingLeftRight + heightTriangle + border_width).toInt()
        val heightTriangleHalf = height - heightTriangle
        val centerHorizontalWidth = width / 2f
        // Given in raw pixels, not dp, so the corner rounding looks smaller on denser screens.
        val curveRadius = 16f

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val spikPath = Path()
        spikPath.moveTo(border_width, border_width)                           //top left
        spikPath.lineTo(width - border_width, border_width)             //top right
        spikPath.lineTo(width - border_width, heightTriangleHalf - border_width)  //right
        spikPath.lineTo(width / 2 + heightTriangle, heightTriangleHalf - border_width)
        spikPath.lineTo(width / 2f, height - border_width)
        spikPath.lineTo(width / 2 - heightTriangle, heightTriangleHalf - border_width)
        spikPath.lineTo(border_width, heightTriangleHalf - border_width)     //left
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)
        spikPath.addRoundRect(rectF, curveRadius, curveRadius, Path.Direction.CW)
        spikPath.close()

        // draw fill
        val paintBackground = Paint()
        paintBackground.isAntiAlias = true

        paintBackground.style = Paint.Style.FILL_AND_STROKE
        paintBackground.color = textBackgroundColor
        // Clipping to the path keeps the fill inside the rounded outline; the grey 0.5 dp stroke
        // is then drawn over the same rounded rectangle.
        canvas.clipPath(spikPath)
        canvas.drawRoundRect(rectF, curveRadius, curveRadius, paintBackground)

        // draw stroke
        paintBackground.style = Paint.Style.STROKE
        paintBackground.color = ContextCompat.getColor(context!!, R.color.grey500)
        paintBackground.strokeJoin = Paint.Join.ROUND
        paintBackground.strokeWidth = border_width
        canvas.clipPath(spikPath)
        canvas.drawRoundRect(rectF, curveRadius, curveRadius, paintBackground)

        val paint = Paint()
        paint.isAntiAlias = true

        //draw curency text
        paint.textSize = textSizeCurrencyScaled
        paint.color = currencyTextColor
        // The whole label, such as "THB 1,500", is drawn in one call at the currency size,
        // left-aligned at 12 dp. Its baseline sits at the border plus 8 dp plus the currency text
        // height.
        canvas.drawText("$currency $price", paddingVertical.toFloat(), border_width + paddingLeftRight + currencyBounds.height(), paint)

        paint.textSize = textSizeScaled
        paint.color = textColor;
        // Every caller wraps the returned bitmap with BitmapDescriptorFactory.fromBitmap to use it
        // as a marker icon.
        return bitmap
    }
}

/*
 * Lets the user choose where a car is picked up and returned: the car's own spot, a row from a
 * list of pickup locations, or a delivery address found through Places autocomplete. onCreate
 * reads coordinates, titles and delivery locations from intent extras and sets up three lists
 * whose row clicks go to the presenter. It then hands everything to the presenter, which calls
 * back into the View methods here to fill the lists, hide sections and draw on the map. The
 * MapView gets its lifecycle calls forwarded, and drawing only happens once onMapReady has stored
 * the map. A choice ends in closeAndSetResult, which returns a name and coordinates to the caller.
 */
package asia.drivemate.android.ui.cardetails.pickupandreturn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.service.model.DeliveryLocation
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.views.DividerItemTopBottomDecoration

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

import org.jetbrains.anko.startActivity

class PickupAndReturnActivity : BaseMvpActivity<PickupAndReturnContract.View, PickupAndReturnContract.Presenter>(),
                                PickupAndReturnContract.View, OnMapReadyCallback {

    /**
     * Pickup coordinates from EXTRA_LAT and EXTRA_LNG, or 0.0 when the extra is absent; onMapReady
     * puts the first marker here.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Car coordinates from the intent; this class only passes them on to the presenter.
     */
    private var carlatitude = 0.0
    private var carlongitude = 0.0
    /**
     * Null until onMapReady, and every drawing method checks it first, so map calls made before
     * then are dropped.
     */
    private var mMap: GoogleMap? = null
    /**
     * The only map object kept, so setMapMarker can remove the old marker before adding the next
     * one.
     */
    private var pickerMarker: Marker? = null
    override var mPresenter: PickupAndReturnContract.Presenter = PickupAndReturnPresenter()
    private var carId = ""
    private var deliveryLocations = ArrayList<DeliveryLocation>()
    private var pickupLocationTitle: String = ""
    private var carLocationTitle: String = ""

    /**
     * These getters look the RecyclerView up on each access; the cast throws if they are read
     * before onCreate has attached the adapters.
     */
    private val adapterAirport: SectionRecyclerViewAdapter
        get() = findViewById<RecyclerView>(R.id.rvAirport).adapter as SectionRecyclerViewAdapter

    private val adapterDelivery: SectionRecyclerViewAdapter
        get() = findViewById<RecyclerView>(R.id.rvDeliveryAddress).adapter as SectionRecyclerViewAdapter

    private val adapterCarLocation: SectionRecyclerViewAdapter
        get() = findViewById<RecyclerView>(R.id.rvCarLocation).adapter as SectionRecyclerViewAdapter

    override fun showLoading() {
        findViewById<FrameLayout>(R.id.flLoading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<FrameLayout>(R.id.flLoading).visibility = View.GONE
    }

    override fun removeMarker() {
        if (mMap != null) {
            pickerMarker?.remove()
        }
    }

    /**
     * Fills the rvAirport list, not the delivery list.
     */
    override fun setCarDeliveryLocation(deliveryLocations: List<CarPickUpLocation>) {
        adapterAirport.setList(deliveryLocations)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pickup_and_return)
        carId = intent.getStringExtra(EXTRA_CAR_ID) ?: ""
        // The caller must supply EXTRA_DELIVERY_LOCATIONS; if it is absent, the !! throws here and
        // the screen never opens.
        deliveryLocations = intent.getParcelableArrayListExtra(EXTRA_DELIVERY_LOCATIONS)!!
        latitude = intent.getDoubleExtra(EXTRA_LAT, 0.0)
        longitude = intent.getDoubleExtra(EXTRA_LNG, 0.0)
        pickupLocationTitle = intent.getStringExtra(EXTRA_NAME) ?: ""
        carlatitude = intent.getDoubleExtra(EXTRA_CAR_LAT, 0.0)
        carlongitude = intent.getDoubleExtra(EXTRA_CAR_LNG, 0.0)
        carLocationTitle = intent.getStringExtra(EXTRA_CAR_NAME) ?: ""

        // The MapView must get onCreate with the saved state before the other forwarded lifecycle
        // calls.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        // Each list gets its own adapter with a single CarPickUpLocation section; only the click
        // lambda differs, and it picks the presenter call.
        findViewById<RecyclerView>(R.id.rvCarLocation).adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(
                    CarPickUpLocation::class,
                    CarPickUpLocationAdapter(this@PickupAndReturnActivity) {
                        mPresenter.onCarLocationClicked()
                    }
            )
        }

        findViewById<RecyclerView>(R.id.rvAirport).adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(
                    CarPickUpLocation::class,
                    CarPickUpLocationAdapter(this@PickupAndReturnActivity) {
                        // The row title is what the presenter receives as the id.
                        mPresenter.onPickupLocationWithId(it.title)
                    }
            )
        }
        findViewById<RecyclerView>(R.id.rvDeliveryAddress).adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(
                CarPickUpLocation::class,
                CarPickUpLocationAdapter(this@PickupAndReturnActivity) {
                    mPresenter.onEnterDeliveryAddressClicked()
                }
            )
        }

        // This runs after all three adapters are attached, because the presenter's callbacks write
        // through the adapter getters.
        mPresenter.getCarDeliveryLocation(latitude, longitude, carlatitude, carlongitude, carId, pickupLocationTitle, carLocationTitle,deliveryLocations)
        findViewById<LinearLayout>(R.id.llDeliveryInformation).setOnClickListener {
            startActivity<DeliveryServiceActivity>()
        }

        findViewById<RecyclerView>(R.id.rvCarLocation).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvAirport).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDeliveryAddress).layoutManager = LinearLayoutManager(this)

        // A single decoration instance is shared by all three lists.
        DividerItemTopBottomDecoration(this).also {
            findViewById<RecyclerView>(R.id.rvCarLocation).addItemDecoration(it)
            findViewById<RecyclerView>(R.id.rvAirport).addItemDecoration(it)
            findViewById<RecyclerView>(R.id.rvDeliveryAddress).addItemDecoration(it)
        }

        // Map height is two fifths of the device width
        findViewById<MapView>(R.id.mapView).layoutParams.let {
            (it as LinearLayout.LayoutParams).height = getDeviceWidth() * 2 / 5
            // Assigning the params back makes the view take the new height; for example, a 1080 px
            // wide screen gives 1080 * 2 / 5 = 432 px, using integer division.
            findViewById<MapView>(R.id.mapView).layoutParams = it
        }

        // The back icon and the system back button both go through onCloseClicked, so the
        // presenter decides how the screen closes.
        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            mPresenter.onCloseClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        findViewById<MapView>(R.id.mapView).onStart()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        // The map is requested again on every resume, so onMapReady stores the map again and
        // re-centres the marker on the pickup coordinates.
        MapsInitializer.initialize(this)
        findViewById<MapView>(R.id.mapView).getMapAsync(this)
    }

    /**
     * super is not called, so back does not finish the activity by itself.
     */
    override fun onBackPressed() {
        mPresenter.onCloseClicked()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    /**
     * Replaces any earlier marker and zooms to level 12 on the new point.
     */
    override fun setMapMarker(latitude: Double, longitude: Double) {
        with(LatLng(latitude, longitude)) {
            mMap?.let {
                removeMarker()
                it.animateCamera(CameraUpdateFactory.newLatLngZoom(this, 12f))
                pickerMarker = it.addMarker(MarkerOptions().position(this))
            }

        }

    }

    override fun moveCamera(latitude: Double, longitude: Double) {
        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude), 12f)
        )
    }

    /**
     * The radius is in metres, as CircleOptions uses; the contract's default of 2500.0 gives a 2.5
     * km circle. No circle is stored, so each call adds another one on top of the earlier ones.
     */
    override fun setMapCircle(latitude: Double, longitude: Double, radius: Double) {
        with(LatLng(latitude, longitude)) {
            mMap?.let {
                it.animateCamera(CameraUpdateFactory.newLatLngZoom(this, 12f))
                val circleOptions = CircleOptions()
                circleOptions.center(LatLng(latitude, longitude))
                circleOptions.radius(radius)
                circleOptions.fillColor(ContextCompat.getColor(this@PickupAndReturnActivity, R.color.dm_lighter_50))
                circleOptions.strokeWidth(5f)
                circleOptions.strokeColor(ContextCompat.getColor(this@PickupAndReturnActivity, R.color.colorPrimary))
                it.addCircle(circleOptions)
            }
        }
    }

    /**
     * Only the four listed fields are filled in on the Place that comes back; the coordinate
     * arguments are not used by the builder.
     */
    override fun openPlacePicker(latitude: Double, longitude: Double) {
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
        val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this)
        startActivityForResult(intent, PLACE_PICKER_REQUEST)
    }

    /**
     * Drawing waits for this callback; the first marker goes on the pickup coordinates, not the
     * car's.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        setMapMarker(latitude, longitude)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the autocomplete request is handled; a cancelled pick changes nothing.
        if (requestCode == PLACE_PICKER_REQUEST) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    // A Place with no LatLng is passed on as 0.0, 0.0.
                    mPresenter.setCarManualLocation(place.name.toString(), place.latLng?.latitude ?: 0.0, place.latLng?.longitude
                            ?: 0.0)
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    Autocomplete.getStatusFromIntent(data!!)
                }
            }
        }
    }

    override fun hideEnterDeliverySection() {
        findViewById<TextView>(R.id.tvDelivery).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvDeliveryAddress).visibility = View.GONE
    }

    /**
     * The distance is put into the distance_too_far string and shown as a message.
     */
    override fun onCarDistanceTooFar(distance: Int) {
        getString(R.string.distance_too_far, distance).also {
            showMessage(it)
        }
    }

    /**
     * The delivery list always holds one row; a blank title turns into the
     * enter_a_delivery_address prompt so the row still invites a pick.
     */
    override fun setCarManualLocation(title: String, price: Int, isSelected: Boolean) {
        adapterDelivery.setList(
                listOf(
                        CarPickUpLocation(
                                title.takeIf { it.isNotBlank() } ?: getString(R.string.enter_a_delivery_address),
                                "",
                                isSelected,
                                price
                        )
                )
        )
    }

    override fun hideAirportSection() {
        findViewById<TextView>(R.id.tvAirport).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvAirport).visibility = View.GONE
    }

    /**
     * Fills the car-location list with one row; nothing is drawn on the map.
     */
    override fun setMapCircle(title: String, isSelected: Boolean) {
        adapterCarLocation.setList(
                listOf(
                        CarPickUpLocation(
                                title,
                                "",
                                isSelected
                        )
                )
        )
    }

    /**
     * Lets the presenter add a localised kilometre unit to the distances it shows.
     */
    override fun getDistanceUnit(): String = getString(R.string.km)

    /**
     * The caller reads RESULT_NAME, RESULT_LAT and RESULT_LNG from a RESULT_OK intent; finish runs
     * right after the result is set.
     */
    override fun closeAndSetResult(title: String, lat: Double, lng: Double) {
        Intent().also {
            it.putExtra(RESULT_NAME, title)
            it.putExtra(RESULT_LAT, lat)
            it.putExtra(RESULT_LNG, lng)
            setResult(Activity.RESULT_OK, it)
            this@PickupAndReturnActivity.finish()
        }
    }

    /**
     * These are the intent keys shared with the calling screen; PLACE_PICKER_REQUEST marks the
     * autocomplete result in onActivityResult.
     */
    companion object {
        const val PLACE_PICKER_REQUEST = 1
        const val EXTRA_NAME = "EXTRA_NAME"
        const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
        const val EXTRA_CAR_LAT = "EXTRA_CAR_LAT"
        const val EXTRA_CAR_LNG = "EXTRA_CAR_LNG"
        const val EXTRA_CAR_NAME = "EXTRA_CAR_NAME"
        const val EXTRA_LAT = "EXTRA_LAT"
        const val EXTRA_LNG = "EXTRA_LNG"
        const val RESULT_NAME = "RESULT_NAME"
        const val RESULT_LAT = "RESULT_LAT"
        const val RESULT_LNG = "RESULT_LNG"
        const val EXTRA_DELIVERY_LOCATIONS = "EXTRA_DELIVERY_LOCATIONS"
    }
}

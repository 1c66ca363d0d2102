// Stand-in for PingPlacePicker (com.rtchagas.pingplacepicker), written for this project because
// the library is not served. IntentBuilder really builds the Intent for PlacePickerActivity
// (stand-in, this package), which lists the places of the Places stand-in nearest first from the
// given LatLng instead of showing a map; getPlace() reads the picked Place (all fields) back.
// The Maps key is accepted and unused, since no map is drawn.
package com.rtchagas.pingplacepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity

class PingPlacePicker private constructor() {

    class IntentBuilder {
        private val extras = Bundle()

        fun setAndroidApiKey(androidKey: String) = apply { extras.putString(EXTRA_API_KEY, androidKey) }
        fun setMapsApiKey(geoKey: String) = this
        fun setLatLng(latLng: LatLng) = apply { extras.putParcelable(EXTRA_LAT_LNG, latLng) }

        fun build(activity: Activity): Intent = Intent(activity, PlacePickerActivity::class.java).putExtras(extras)
    }

    companion object {
        internal const val EXTRA_API_KEY = "extra_api_key"
        internal const val EXTRA_LAT_LNG = "extra_lat_lng"

        @JvmStatic
        fun getPlace(data: Intent): Place? = Autocomplete.placeFrom(data)
    }
}

/** The picker screen: the Places stand-in's search list, nearest first from the builder's LatLng. */
class PlacePickerActivity : AutocompleteActivity() {

    override val origin: LatLng?
        get() = intent.getParcelableExtra<LatLng>(PingPlacePicker.EXTRA_LAT_LNG)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Like the library, the picker initialises Places with the Android key when the app has not.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, intent.getStringExtra(PingPlacePicker.EXTRA_API_KEY).orEmpty())
        }
        super.onCreate(savedInstanceState)
    }
}

// Stand-in for the Places SDK's com.google.android.libraries.places.widget.Autocomplete, written
// for this project (the served 6.x Places does not fit the app). IntentBuilder really builds the
// Intent for AutocompleteActivity (stand-in, this package); getPlaceFromIntent reads the picked
// place back (only the requested fields), getStatusFromIntent the error status of RESULT_ERROR.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.StandInPlaces
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val EXTRA_PLACE_FIELDS = "places_place_fields"
    internal const val EXTRA_PLACE_ID = "places_place_id"
    internal const val EXTRA_STATUS = "places_status"

    class IntentBuilder(mode: AutocompleteActivityMode, private val placeFields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra(EXTRA_PLACE_FIELDS, placeFields.map { it.name }.toTypedArray())
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        placeFrom(intent) ?: throw IllegalArgumentException("The intent holds no place")

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra<Status>(EXTRA_STATUS) ?: Status(CommonStatusCodes.SUCCESS)

    /** The picked place with the fields the picker was asked for (all when none were given). */
    internal fun placeFrom(intent: Intent): Place? {
        val id = intent.getStringExtra(EXTRA_PLACE_ID) ?: return null
        val fields = intent.getStringArrayExtra(EXTRA_PLACE_FIELDS)?.map { Place.Field.valueOf(it) }
            ?: Place.Field.values().toList()
        return StandInPlaces.byId(id)?.only(fields)
    }
}

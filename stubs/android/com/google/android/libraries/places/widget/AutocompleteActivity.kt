// Stand-in for the Places SDK's com.google.android.libraries.places.widget.AutocompleteActivity,
// written for this project (the served 6.x Places does not fit the app). A plain search screen: a
// text field over a list of the places in StandInPlaces whose name or address contains the typed
// text (ignoring case). Tapping one finishes with RESULT_OK and the place for
// Autocomplete.getPlaceFromIntent; before Places.initialize() it finishes with RESULT_ERROR and a
// status, as the SDK does. Open so the PingPlacePicker stand-in can list by distance.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.StandInPlaces

open class AutocompleteActivity : Activity() {

    private lateinit var rows: ArrayAdapter<String>
    private var shown: List<Place> = emptyList()

    /** Places are listed nearest first from here; null keeps the list order. */
    internal open val origin: LatLng? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Places.isInitialized()) {
            val status = Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first.")
            setResult(RESULT_ERROR, Intent().putExtra(Autocomplete.EXTRA_STATUS, status))
            finish()
            return
        }
        rows = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        val search = EditText(this).apply { setHint(android.R.string.search_go) }
        val list = ListView(this).apply { adapter = rows }
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent()
                .putExtra(Autocomplete.EXTRA_PLACE_ID, shown[position].id)
                .putExtra(Autocomplete.EXTRA_PLACE_FIELDS, intent.getStringArrayExtra(Autocomplete.EXTRA_PLACE_FIELDS)))
            finish()
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = show(s?.toString().orEmpty())
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        })
        show("")
    }

    private fun show(text: String) {
        shown = StandInPlaces.byDistanceFrom(origin).filter { StandInPlaces.matches(it, text.trim()) }
        rows.clear()
        rows.addAll(shown.map { "${it.name}\n${it.address}" })
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}

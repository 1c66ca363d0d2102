// Stand-in for the Places SDK's model classes AutocompletePrediction, AutocompleteSessionToken and
// RectangularBounds, written for this project (the served 6.x Places does not fit the app). A
// prediction's full text is "name, address" of a place from StandInPlaces; a given style marks
// where the typed text occurs in it.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

class AutocompletePrediction internal constructor(val placeId: String, private val text: String, private val query: String) {

    fun getFullText(matchStyle: CharacterStyle?): SpannableString {
        val fullText = SpannableString(text)
        val start = text.indexOf(query, ignoreCase = true)
        if (matchStyle != null && query.isNotEmpty() && start >= 0) {
            fullText.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return fullText
    }
}

/** Groups the queries of one search; the SDK uses it for billing, the stand-in only carries it. */
class AutocompleteSessionToken private constructor(private val token: String) {
    override fun toString() = token

    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)
    }
}

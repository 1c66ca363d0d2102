// Stand-in for the Places SDK's request and response classes in
// com.google.android.libraries.places.api.net (FindCurrentPlace, FindAutocompletePredictions,
// FetchPlace), written for this project (the served 6.x Places does not fit the app). Plain holders
// of what PlacesClient (stand-in) reads and returns.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceLikelihood

class FindCurrentPlaceRequest private constructor(val placeFields: List<Place.Field>) {
    class Builder internal constructor(private val placeFields: List<Place.Field>) {
        fun build() = FindCurrentPlaceRequest(placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeFields: List<Place.Field>) = Builder(placeFields)
    }
}

class FindCurrentPlaceResponse internal constructor(val placeLikelihoods: List<PlaceLikelihood>)

class FindAutocompletePredictionsRequest private constructor(val query: String?, val countries: List<String>) {
    class Builder internal constructor() {
        private var query: String? = null
        private var countries = listOf<String>()

        fun setQuery(query: String?) = apply { this.query = query }
        fun setCountries(vararg countries: String) = apply { this.countries = countries.toList() }

        /** The session only groups queries for Google's billing; the stand-in does not keep it. */
        fun setSessionToken(sessionToken: AutocompleteSessionToken?) = this

        fun build() = FindAutocompletePredictionsRequest(query, countries)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse internal constructor(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    class Builder internal constructor(private val placeId: String, private val placeFields: List<Place.Field>) {
        fun build() = FetchPlaceRequest(placeId, placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse internal constructor(val place: Place)

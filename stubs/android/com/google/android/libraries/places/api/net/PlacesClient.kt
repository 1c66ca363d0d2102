// Stand-in for the Places SDK's com.google.android.libraries.places.api.net.PlacesClient, written
// for this project (the served 6.x Places does not fit the app). It answers from StandInPlaces with
// already-completed gms Tasks (listeners still run on the main thread):
// - findCurrentPlace: every place, nearest first to the device's last known location (list order
//   when there is none or location is not permitted);
// - findAutocompletePredictions: places whose name or address contains the query, ignoring case
//   (none for a blank query or when the country filter excludes Thailand);
// - fetchPlace: the place with that id, or a failed Task (ApiException) for an unknown id.
// Returned places carry only the requested fields.
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.PlaceLikelihood
import com.google.android.libraries.places.api.model.StandInPlaces

class PlacesClient internal constructor(private val context: Context) {

    fun findCurrentPlace(request: FindCurrentPlaceRequest): Task<FindCurrentPlaceResponse> {
        val places = StandInPlaces.byDistanceFrom(lastKnownLocation())
        return Tasks.forResult(FindCurrentPlaceResponse(places.map { PlaceLikelihood(it.only(request.placeFields)) }))
    }

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.orEmpty().trim()
        val inCountry = request.countries.isEmpty() || request.countries.any { it.equals(StandInPlaces.COUNTRY, ignoreCase = true) }
        val found = if (query.isEmpty() || !inCountry) emptyList() else StandInPlaces.all.filter { StandInPlaces.matches(it, query) }
        return Tasks.forResult(FindAutocompletePredictionsResponse(found.map { AutocompletePrediction(it.id!!, "${it.name}, ${it.address}", query) }))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = StandInPlaces.byId(request.placeId)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id '${request.placeId}'")))
        return Tasks.forResult(FetchPlaceResponse(place.only(request.placeFields)))
    }

    private fun lastKnownLocation(): LatLng? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        return fix?.let { LatLng(it.latitude, it.longitude) }
    }
}

/*
 * Retrofit interface for Google Maps web service calls, each returning its reply once as a Single.
 */
package asia.drivemate.data.api

import asia.drivemate.data.response.google.DistanceMatrixResponse
import asia.drivemate.data.response.google.GeoCodingResponse
import asia.drivemate.data.response.google.GoogleResponseEntity

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleAPI {

    /**
     * Each parameter becomes a query pair, and the API key is sent on every request as the key
     * parameter.
     */
    @GET("maps/api/distancematrix/json")
    fun getDistanceMatrix(
            @Query("origins") latLngOrigins: String,
            @Query("destinations") latLngDestinations: String,
            @Query("avoid") avoid: String,
            @Query("key") apiKey: String): Single<DistanceMatrixResponse>

    @GET("maps/api/geocode/json")
    fun getAddress(
            @Query("latlng") latLngString: String,
            @Query("key") apiKey: String): Single<GoogleResponseEntity<List<GeoCodingResponse>>>

    companion object {
        // Both constants hold their own names as text, not a URL or a key.
        const val GOOGLE_API_URL ="GOOGLE_API_URL"
        const val GOOGLE_API_KEY = "GOOGLE_API_KEY"
    }
}

/*
 * Declares Retrofit calls for one trip's detail and for the paged list of bookings.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.model.Order
import asia.drivemate.android.service.response.BookingsListResponse
import asia.drivemate.android.service.response.Response

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface TripService {
    @GET("trip/detail/{trip_id}/")
    fun detail(
        @Header("Authorization") token: String?, @Path("trip_id") tripId: Int
    ): Observable<Response<Order>>

    /**
     * The filters default is one comma-joined string sent as a single query value. Here mode fills
     * memberType, and page and limit fill pageNo and pageSize.
     */
    @GET("bookings/get-all-bookings")
    fun list(
        @Query("memberType") mode: String,
        @Query("status") status: String,
        @Query("pageNo") page: Int,
        @Query("pageSize") limit: Int,
        @Query("filters") filters: String = "Asset,Quotation,Invoice,Renter,Owner",
    ): Observable<BookingsListResponse<List<Order>>>
}

/*
 * Trip list and trip detail as Observables; the list is paged by page and limit and takes status
 * as a free String.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.model.Order
import asia.drivemate.android.service.response.BookingsListResponse
import asia.drivemate.android.service.response.Response

import io.reactivex.Observable

interface TripDataSource {
    fun list(page: Int, limit: Int, status: String): Observable<BookingsListResponse<List<Order>>>

    fun detail(tripID: Int): Observable<Response<Order>>
}

/*
 * Fetches trips through ApiManager.tripService from a shared single instance, subscribing on the
 * io scheduler and delivering results on the Android main thread.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.model.Order
import asia.drivemate.android.service.response.BookingsListResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.source.base.TripDataSource
import asia.drivemate.android.utils.UserInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TripRemoteDataSource : TripDataSource {

    private object Holder {
        val INSTANCE = TripRemoteDataSource()
    }

    companion object {
        val instance: TripRemoteDataSource by lazy {
            Holder.INSTANCE
        }
    }

    override fun detail(tripID: Int): Observable<Response<Order>> {
        // detail sends the UserInfo access token explicitly, while list below passes no token.
        return ApiManager.tripService.detail(UserInfo.accessToken, tripID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The role string is chosen from UserInfo.applicationMode at call time, so any mode other than
     * 0 sends Owner; status, page and limit follow in that order.
     */
    override fun list(page: Int, limit: Int, status: String): Observable<BookingsListResponse<List<Order>>> {
        // Application mode 0 is the renter mode
        return ApiManager.tripService.list(
            if(UserInfo.applicationMode == 0) "Renter" else "Owner", status, page, limit
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

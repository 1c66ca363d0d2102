/*
 * Exposes the authenticated API's notification calls: a paged list, a notification count and two
 * ways of marking notifications as read. The list call and setNotificationToRead subscribe on the
 * IO scheduler and deliver on the Android main thread, while the count and setNotificationRead go
 * through SingleResponseTransformer instead.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.PaginationEntity
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.notification.NotificationNumberResponse
import asia.drivemate.data.response.notification.NotificationReadRequest
import asia.drivemate.data.response.notification.NotificationResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NotificationRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {

    /**
     * The result is a list of PaginationEntity wrappers, each holding a list of notifications,
     * passed through as received; page and pageSize go to the API unchanged.
     */
    fun getNotificationList(page:Int, pageSize:Int): Single<List<PaginationEntity<List<NotificationResponse>>>> {
        return api.getNotificationList(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getNotificationCount(): Single<NotificationNumberResponse> {
        return api.getNotificationNumber()
                .compose(SingleResponseTransformer())
    }

    /**
     * Marks one notification by its id string through markAsRead, whereas setNotificationToRead
     * sends a whole NotificationReadRequest body to a different endpoint.
     */
    fun setNotificationRead(id:String): Single<EmptyResponse> {
        return api.markAsRead(id)
                .compose(SingleResponseTransformer())
    }

    fun setNotificationToRead(notificationRequest: NotificationReadRequest): Single<EmptyResponse> {
        return api.setNotificationReadStatus(notificationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}

/*
 * Keeps a paged list of notifications for one screen and publishes each change as a Status through
 * LiveData, with every Status carrying the list to show. reload starts over at page 1 and replaces
 * the list, loadMore fetches the next page and appends it, and setNotificationToRead sends a read
 * flag and republishes the list with that item changed. The shared fields currentPage and hasNext
 * and the status value are updated only inside the result callbacks, which reload and loadMore
 * deliver on the main thread. loadMore does nothing until a reload has set hasNext to true.
 */
package asia.drivemate.android.screens.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.data.entities.NotificationType
import asia.drivemate.data.entities.SmartMatchStatus
import asia.drivemate.data.response.notification.NotificationReadRequest
import asia.drivemate.data.response.notification.NotificationRecipient
import asia.drivemate.domain.repositories.NotificationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.threeten.bp.LocalDateTime

class NotificationViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : ViewModel() {
    /**
     * Loading and Error also carry a list, so a failure or a new request does not blank out items
     * that are already on screen.
     */
    sealed class Status(
        val notifications: List<Notification>
    ) {
        class Loading(notifications: List<Notification>) : Status(notifications)
        class Success(
            notifications: List<Notification>,
            val hasNext: Boolean = true,
            val isReloaded: Boolean = false
        ) :
            Status(notifications)

        class Error(val error: Throwable, notifications: List<Notification>) :
            Status(notifications)

        class MaskAsReadSuccess(notifications: List<Notification>) :
            Status(notifications)
    }

    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val myCarsStatus: MutableLiveData<Status> = mutableStatus

    /**
     * The non-null assertion depends on init setting a value before any method can run.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    /**
     * This is the last page that loaded successfully, counted from 1.
     */
    private var currentPage = 1
    private var hasNext = false
    /**
     * This is kept apart from disposables so reload can cancel it and loadMore can tell whether a
     * page fetch is still running.
     */
    private var loadingMoreSubscription: Disposable? = null
    private val disposables = CompositeDisposable()

    init {
        myCarsStatus.value = Status.Loading(emptyList())
    }

    fun reload() {
        currentPage = 1
        hasNext = false
        mutableStatus.value = Status.Loading(emptyList())
        // A page fetch still running for the old list is cancelled so its result is not appended
        // to the reloaded list.
        loadingMoreSubscription?.dispose()
        disposables.add(notificationRepository.getNotificationList(page = currentPage, pageSize = 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or empty response leaves the status as Loading. For page 1 of 3 hasNext
                // is true, for page 3 of 3 it is false, and if either value is missing the check
                // becomes 0 < 0, which is false.
                it?.firstOrNull()?.let { notificationPagination ->
                    hasNext = (notificationPagination.page ?: 0) < (notificationPagination.pages ?: 0)

                    mutableStatus.value = Status.Success(
                        notifications = notificationPagination.pageData.map {
                            // The read flag comes from the first recipient only. refId is always
                            // empty and status is always UNKNOWN.
                            Notification(
                                it._id,
                                it.subject,
                                it.content,
                                SmartMatchStatus.UNKNOWN,
                                (it.recipients.first() as NotificationRecipient).isRead,
                                refId = "",
                                // The type is parsed from the url; unknown values fall back to UnDefined
                                type = try {
                                    NotificationType.valueOf(it.url)
                                } catch (e: Exception) {
                                    NotificationType.UnDefined
                                },
                                url = it.url,
                                dateTime = it.createAt
                            )
                        },
                        hasNext = hasNext,
                        isReloaded = false
                    )
                }
            }, {
                // After the reset above, this list is the empty one from Loading.
                mutableStatus.value = Status.Error(it, currentValue.notifications)
            }))
    }

    fun loadMore() {
        // A fetch that has finished or been cancelled reports itself as disposed, so a new fetch
        // may start. A fetch still running blocks duplicate page requests.
        if (hasNext && (loadingMoreSubscription == null || loadingMoreSubscription!!.isDisposed)) {
            val nextPage = currentPage + 1
            loadingMoreSubscription =
                notificationRepository.getNotificationList(page = nextPage, pageSize = 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it[0]?.let { notificationPagination ->
                            hasNext = (notificationPagination.page ?: 0) < (notificationPagination.pages ?: 0)
                            // The page counter moves forward only on success, so after an error
                            // the next call asks for the same page again.
                            currentPage = nextPage

                            mutableStatus.value = Status.Success(
                                notifications = currentValue.notifications + notificationPagination.pageData.map {
                                    Notification(
                                        it._id,
                                        it.subject,
                                        it.content,
                                        SmartMatchStatus.UNKNOWN,
                                        (it.recipients.first() as NotificationRecipient).isRead,
                                        refId = "",
                                        type = try {
                                            NotificationType.valueOf(it.url)
                                        } catch (e: Exception) {
                                            NotificationType.UnDefined
                                        },
                                        url = it.url,
                                        dateTime = it.createAt
                                    )
                                },
                                hasNext = hasNext,
                                isReloaded = false
                            )
                        }
                    }, {
                        // The error keeps the items that have already loaded, so the list stays on
                        // screen.
                        mutableStatus.value = Status.Error(it, currentValue.notifications)
                    })
        }
    }

    fun setNotificationToRead(notificationId: String, isRead: Boolean) {
        disposables.add(notificationRepository.setNotificationToRead(
            NotificationReadRequest(
                notificationId, isRead
            )
        )
            .subscribe({
                // The matching item is changed in place through its mutable isRead and placed in a
                // new list. A failed request leaves the status as it was.
                mutableStatus.value = Status.MaskAsReadSuccess(
                    currentValue.notifications.map {
                        if (notificationId == it.id) {
                            it.isRead = isRead
                        }
                        it
                    }
                )
            }, {}))
    }

    override fun onCleared() {
        // loadingMoreSubscription is not part of disposables, so it has to be disposed on its own.
        disposables.dispose()
        loadingMoreSubscription?.dispose()
        super.onCleared()
    }

    /**
     * isRead and refId are declared as var, so the same object can be updated after a successful
     * read request.
     */
    data class Notification(
        val id: String,
        val title: String,
        val content: String,
        val status: SmartMatchStatus,
        var isRead: Boolean,
        var refId: String,
        val type: NotificationType,
        val url: String,
        val dateTime: LocalDateTime
    )
}

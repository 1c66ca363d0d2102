/*
 * Turns the current notification list into Epoxy row models, choosing the smart-match row or the
 * normal row for each notification and ending with an optional loading indicator. Callers push new
 * data through the two setters, each of which stores the value and schedules a rebuild that
 * buildModels then reads. Row clicks go through handleNotification to the onItemClick callback
 * supplied by the screen.
 */
package asia.drivemate.android.screens.notification

import android.content.Context
import android.text.SpannableString
import asia.drivemate.android.ui.loadmore.LoaderModel_
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.data.entities.NotificationType
import com.airbnb.epoxy.EpoxyController

class NotificationController(val context: Context) : EpoxyController() {
    private var notifications: List<NotificationViewModel.Notification> = listOf()
    private var loadingMore = false
    /**
     * Receives the notification id for unread items or null for read ones, plus the type in both
     * cases.
     */
    var onItemClick: ((String?, NotificationType) -> Unit)? = null

    fun setHasMoreData(loadingMore: Boolean) {
        this.loadingMore = loadingMore
        requestModelBuild()
    }

    fun setNotifications(notifications: List<NotificationViewModel.Notification>) {
        this.notifications = notifications
        requestModelBuild()
    }

    override fun buildModels() {
        // Each row is keyed on the notification id so Epoxy can diff rows across rebuilds; only
        // Smartmatch rows get the status attribute, while other rows get the type name and
        // content.
        notifications.forEach { notification ->
            if (notification.type == NotificationType.Smartmatch) {
                SmartMatchNotificationItemModel_()
                    .id(notification.id)
                    .thumbnail(notification.url)
                    .title(SpannableString(notification.title))
                    .dateTime(DateTimeUtils.format(context, notification.dateTime))
                    .read(notification.isRead)
                    .status(notification.status)
                    .onClick { handleNotification(notification) }
                    .addTo(this)
            } else {
                NormalNotificationItemModel_()
                    .id(notification.id)
                    .type(notification.type.name)
                    .thumbnail(notification.url)
                    .title(SpannableString(notification.title))
                    .content(SpannableString(notification.content))
                    .dateTime(DateTimeUtils.format(context, notification.dateTime))
                    .read(notification.isRead)
                    .onClick { handleNotification(notification) }
                    .addTo(this)
            }

        }

        // Added last with a fixed id, and only while loadingMore is true, so the spinner sits
        // below every row.
        LoaderModel_()
            .id("loading")
            .addIf(loadingMore, this)
    }

    private fun handleNotification(notification: NotificationViewModel.Notification) {
        if (!notification.isRead) {
            onItemClick?.invoke(notification.id, notification.type)
        } else {
            onItemClick?.invoke(null, notification.type)
        }
    }
}

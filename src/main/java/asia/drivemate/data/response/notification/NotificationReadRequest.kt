/*
 * Request body that pairs a notification's _id with its new isRead flag.
 */
package asia.drivemate.data.response.notification

import com.squareup.moshi.Json

data class NotificationReadRequest(
    @Json (name = "_id") val notificationID : String,
    @Json (name = "isRead") val isRead : Boolean
)

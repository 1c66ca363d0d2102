/*
 * Describes one recipient entry inside a notification, with Moshi mapping each property from the
 * JSON key of the same name.
 */
package asia.drivemate.data.response.notification

import com.squareup.moshi.Json

data class NotificationRecipient(
    @Json (name = "isRead") val isRead : Boolean,
    @Json (name = "_id") val _id : String,
    @Json (name = "status") val status : String,
    @Json (name = "_memberId") val _memberId : String,
    @Json (name = "receiver") val receiver : String
)

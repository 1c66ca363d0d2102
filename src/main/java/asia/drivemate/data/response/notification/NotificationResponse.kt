/*
 * One parsed notification, with its NotificationRecipient list and its creation time.
 */
package asia.drivemate.data.response.notification

import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

data class NotificationResponse(
    @Json (name = "_id") val _id:String ,
    @Json (name = "distributionTypeCode") val distributionTypeCode:String ,
    @Json (name = "url") val url:String ,
    @Json (name = "subject") val subject:String ,
    @Json (name = "content") var content:String ,
    @Json (name = "recipients") val recipients : List<NotificationRecipient>,
    @Json (name = "createdAt") val createAt: LocalDateTime
)

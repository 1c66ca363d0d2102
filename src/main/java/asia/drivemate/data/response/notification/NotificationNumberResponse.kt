/*
 * Holds the notification count that Moshi reads from the "count" key.
 */
package asia.drivemate.data.response.notification

import com.squareup.moshi.Json

data class NotificationNumberResponse (
    @Json (name = "count")val count : Int
)

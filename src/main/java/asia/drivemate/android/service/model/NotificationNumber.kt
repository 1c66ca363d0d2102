/*
 * Wraps a single count that Gson reads from the JSON key count.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

class NotificationNumber(
    @SerializedName("count")
    val count: Int
)

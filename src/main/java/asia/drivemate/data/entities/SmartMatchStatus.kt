/*
 * Lists the states a smart match can be in, each mapped by Moshi to the lowercase JSON name above
 * it, with UNKNOWN as the fallback entry.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class SmartMatchStatus {
    @Json(name = "accept")
    ACCEPT,
    @Json(name = "reject")
    REJECT,
    @Json(name = "pending")
    PENDING,
    @Json(name = "expired")
    EXPIRED,
    @Json(name = "cancel")
    CANCEL,
    @Json(name = "confirm")
    CONFIRM,
    @Json(name = "")
    UNKNOWN
}

/*
 * Holds an optional payment code and display name for trip details.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class TripDetailPayment(
    @Json(name = "code") val code: String?,
    @Json(name = "displayName") val displayName: String?,
)

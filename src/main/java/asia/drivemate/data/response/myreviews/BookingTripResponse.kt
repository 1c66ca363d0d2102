/*
 * Moshi wrapper whose single generic field holds the JSON "booking" object.
 */
package asia.drivemate.data.response.myreviews

import com.squareup.moshi.Json

data class BookingTripResponse<T>(
    @Json(name = "booking")
    val booking: T
)

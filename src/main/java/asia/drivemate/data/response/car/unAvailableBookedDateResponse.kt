/*
 * Lists unavailable and booked dates as raw strings.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

/**
 * Either list may be null once decoded.
 */
data class unAvailableBookedDateResponse(
    @Json(name = "unAvailableDates")
    val unAvailableDates: List<String>?,
    @Json(name = "bookedDates")
    val bookedDates:List<String>?
)

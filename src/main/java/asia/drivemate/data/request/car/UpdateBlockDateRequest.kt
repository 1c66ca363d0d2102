/*
 * Moshi JSON body pairing unavailable dates with booked dates, both string lists.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class UpdateBlockDateRequest(
    @Json(name = "unAvailableDates")
    val unAvailableDates: List<String>,
    @Json(name = "bookedDates")
    val bookedDates: List<String>
)

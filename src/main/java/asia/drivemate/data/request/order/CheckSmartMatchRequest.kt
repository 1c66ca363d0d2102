/*
 * Body sending a car id and a latitude/longitude point, plus a start and an end, each split into a
 * LocalDate and a LocalTime field.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

data class CheckSmartMatchRequest (
    @Json(name = "car_id") val carId: String,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "start_date") val startDate: LocalDate,
    @Json(name = "start_time") val startTime: LocalTime,
    @Json(name = "end_date") val endDate: LocalDate,
    @Json(name = "end_time") val endTime: LocalTime
)

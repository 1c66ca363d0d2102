/*
 * Wraps one page of bookings with paging counters; T sets the shape of the bookings payload.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the 0 defaults for any counters missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class OTOZOrderListResponse<out T>(
    @Json(name = "page")
    val page: Int = 0,

    @Json(name = "limit")
    val limit: Int = 0,

    @Json(name = "pages")
    val pages: Int = 0,

    @Json(name = "total")
    val total: Int = 0,

    @Json(name = "bookings")
    val bookings: T,
)

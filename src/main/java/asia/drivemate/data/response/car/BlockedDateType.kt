/*
 * Parsed from the lowercase JSON strings disable and order; any other string fails.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

enum class BlockedDateType {
    @Json(name = "disable")
    DISABLE,
    @Json(name = "order")
    ORDER
}

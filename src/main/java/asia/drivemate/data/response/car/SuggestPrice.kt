/*
 * Holds suggested monthly and daily prices read from snake_case JSON keys.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class SuggestPrice(
    @Json(name = "suggest_price_per_month")
    val perMonth: Double,
    @Json(name = "suggest_price_per_day")
    val perDay: Double
)

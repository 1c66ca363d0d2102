/*
 * Moshi maps the snake_case keys smart_match_active and car_number onto camelCase properties.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class CheckSmartMatchResponse(
        @Json(name = "smart_match_active")
        val isActive: Boolean,

        @Json(name = "car_number")
        val carNumber: Int
)

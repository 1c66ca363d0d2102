/*
 * Describes one titled discount, carrying both a percentage and a price amount as doubles read
 * from their JSON keys.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class DiscountItemResponse(
    @Json(name = "discount_percent") val discountPercent: Double,
    @Json(name = "discount_price") val discountPrice: Double,
    @Json(name = "title") val title: String
)

/*
 * Moshi maps model id, a nullable year and the price to snake_case keys.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class CarDiscountPriceRequest(
    @Json(name = "model_id") val modelId: String,
    @Json(name = "year") val year: Int?,
    @Json(name = "car_price") val price: Double
)

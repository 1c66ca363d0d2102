/*
 * Pricing body tagged with the CarRequest marker. Both prices are nullable, so either one can be
 * left unset.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class CarPricingRequest(
    @Json(name = "isInstantBookingAvailable")
    val isInstantBookingAvailable: Boolean,
    @Json(name = "dailyPrice")
    val dailyPrice: Double?,
    @Json(name = "monthlyPrice")
    val monthlyPrice: Double?,
    @Json(name = "rentalCategoryCode")
    val rentalCategoryCode: String
) : CarRequest

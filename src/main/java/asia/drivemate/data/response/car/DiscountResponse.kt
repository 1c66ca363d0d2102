/*
 * Pairs a list of discount entries with a SuggestPrice value read from the price key.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class DiscountResponse(
    @Json(name = "discount") val discount: List<DiscountItemResponse>,
    @Json(name = "price") val price: SuggestPrice
)

/*
 * Maps a promo code reply: the promoCode key fills code, and a missing description defaults to
 * null.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

class PromoCodeResponse(
    @Json(name = "promoCode")
    val code: String,
    @Json(name = "promoDiscount")
    val promoDiscount: Double,
    @Json(name = "description")
    val description: String? = null,
)

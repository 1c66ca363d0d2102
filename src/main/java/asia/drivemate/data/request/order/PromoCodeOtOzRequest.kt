package asia.drivemate.data.request.order

import com.squareup.moshi.Json

/**
 * Body of billing/tripquotation/applypromo; the code goes out under the key the quotation reply
 * uses for it, "promoCode".
 */
data class PromoCodeOtOzRequest(
    @Json(name = "promoCode")
    val promoCode: String,
)

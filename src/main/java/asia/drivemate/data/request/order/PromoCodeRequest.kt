/*
 * Promo code request; carID goes out under the short JSON key cid.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class PromoCodeRequest(
    @Json(name = "code")
    val code: String,
    @Json(name = "cid")
    val carID: String,
    @Json(name = "period")
    val period: Int
)

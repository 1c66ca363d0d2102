/*
 * Body carrying a card token for a user; the saved-card flag and payment channel are optional and
 * default to null.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class AddCardTokenRequest(
    @Json(name = "tokenId") val token: String,
    @Json(name = "is_saved_card") val isSavedCard: Boolean? = null,
    @Json(name = "payment_channel") val isPaymentCash: String? = null,
    @Json(name = "_userId") val userId: String,
) {
}

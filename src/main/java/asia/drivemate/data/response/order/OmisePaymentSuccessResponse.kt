/*
 * Moshi decodes a payment result: cardId may be null, but transactionStatus is required.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class OmisePaymentSuccessResponse(
    @Json(name = "_cardId")
    val cardId : String?,
    @Json(name = "transactionStatus")
    val transactionStatus : String
)

/*
 * Moshi maps authorizeUri to authorizedURL and _transactionId to transactionId, and both are
 * required.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class OmiseSecureCardResponse(
    @Json(name = "authorizeUri")
    val authorizedURL : String,
    @Json(name = "_transactionId")
    val transactionId : String
)

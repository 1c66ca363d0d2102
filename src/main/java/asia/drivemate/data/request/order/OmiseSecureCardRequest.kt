/*
 * Carries a token id, return URI and booking id under same-named JSON keys.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class OmiseSecureCardRequest(
    @Json(name = "tokenId")
    val tokenId: String,
    @Json(name = "returnUri")
    val returnUri: String,
    @Json(name = "bookingId")
    val bookingId: String
)

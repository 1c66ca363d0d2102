package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Request body for processing a test transaction for 3D Secure.
 *
 * @property bookingId The ID of the booking.
 * @property bookingVersion The version of the booking.
 * @property quotationId The ID of the quotation.
 * @property cardId The ID of the card.
 */
data class TestTransactionRequestFor3DSecure(
    @Json(name = "bookingId")
    val bookingId: String,
    @Json(name = "bookingVersion")
    val bookingVersion: Int?,
    @Json(name = "_quotationId")
    val quotationId: String,
    @Json(name = "_cardId")
    val cardId: String
)

/*
 * Holds one credit card that Moshi decodes from JSON, mapping server keys such as _id onto shorter
 * Kotlin property names.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

/**
 * Only the card's last four digits and its expiry are carried here, never a full card number.
 */
data class CreditCardResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "cardHolderName") val name: String,
    @Json(name = "brandName") val brand: String,
    @Json(name = "lastFourDigits") val lastDigits: String,
    @Json(name = "expirationMonth") val expMonth: Int,
    @Json(name = "expirationYear") val expYear: Int
)

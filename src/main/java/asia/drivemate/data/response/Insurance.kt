/*
 * Holds one insurance option decoded from JSON: its type code, display name and amount.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class Insurance(
    @Json(name = "insuranceTypeCode")
    val insuranceTypeCode: String,
    @Json(name = "insuranceTypeDisplayName")
    val insuranceTypeDisplayName: String,
    @Json(name = "amount")
    val amount:Double
)

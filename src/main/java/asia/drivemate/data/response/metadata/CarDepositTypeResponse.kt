package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * A deposit type from car/collection/deposit-type, with its amount.
 */
data class CarDepositTypeResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "deposit") val deposit: Double
)

package asia.drivemate.data.response.car

import com.squareup.moshi.Json

/**
 * The discount payload arrives under data, next to a boolean status flag.
 */
data class CarDiscountResponse(
    @Json(name = "data")
    val data: DiscountResponse,
    @Json(name = "status")
    val status: Boolean
)

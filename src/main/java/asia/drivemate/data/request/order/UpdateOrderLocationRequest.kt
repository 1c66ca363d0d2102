package asia.drivemate.data.request.order

import com.squareup.moshi.Json

/**
 * New pick-up place of an order; the keys are the ones the order detail comes back with.
 */
data class UpdateOrderLocationRequest(
    @Json(name = "pickupAddress")
    val pickupAddress: String?,
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "longitude")
    val longitude: Double?,
)

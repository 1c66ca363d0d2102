/*
 * Moshi model holding a batch size and the JSON division_factor value, which is stored as
 * rewardPoint; both default to zero.
 */
package asia.drivemate.data.response.point

import com.squareup.moshi.Json

data class BatchSizeResponse(
    @Json(name = "batch_size") val batch_size: Int = 0,
    @Json(name = "division_factor") val rewardPoint: Int = 0,
)

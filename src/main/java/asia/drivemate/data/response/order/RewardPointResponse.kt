/*
 * Wraps the integer point value that Moshi reads from a JSON response.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class RewardPointResponse(
    @Json(name = "point") val point: Int
)

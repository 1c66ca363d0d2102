/*
 * Moshi model for travel credit and total reward points, each defaulting to zero.
 */
package asia.drivemate.data.response.point

import com.squareup.moshi.Json

data class PointResponse(
    @Json(name = "travel_credit") val travelCredit: Double = 0.0,
    @Json(name="totalRewardPoints") val rewardPoint:Int=0
)

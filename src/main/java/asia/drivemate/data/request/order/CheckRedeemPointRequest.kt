/*
 * Body carrying a reward-point count as the JSON field rewardPoints.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class CheckRedeemPointRequest(@Json(name = "rewardPoints") val rewardPoints: Int)

/*
 * Moshi maps the JSON fields "rewardDisc" and "rewardPointsApplied" onto Int properties with
 * different names.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class CheckRewardPointResponse(
    @Json(name = "rewardDisc") val discountAmount: Int,
    @Json(name = "rewardPointsApplied") val pointUse: Int
)

/*
 * Moshi model for one reward-points entry: its id, business event code, event and person-type
 * display names, point count and creation time string.
 */
package asia.drivemate.data.response.point

import com.squareup.moshi.Json

/**
 * createdAt is the only nullable field, and no field has a default.
 */
data class PointsRewardObj(
	@Json(name = "_id") val _id: String,
	@Json(name = "businessEventCode") val businessEventCode: String,
	@Json(name = "businessEventDisplayName") val businessEventDisplayName: String,
	@Json(name = "belongsToPersonTypeDisplayName") val belongsToPersonTypeDisplayName: String,
	@Json(name = "points") val points: Int,
	@Json(name = "createdAt") val createdAt: String?,
)

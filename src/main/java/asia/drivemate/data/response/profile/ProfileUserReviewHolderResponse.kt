/*
 * Pairs a review count from the key count with the reviews under the key review; neither value is
 * derived from the other.
 */
package asia.drivemate.data.response.profile

import asia.drivemate.data.response.review.ReviewResponse
import com.squareup.moshi.Json

data class ProfileUserReviewHolderResponse(
    @param:Json(name = "count") val reviewCount: Int,
    @param:Json(name = "review") val reviews: List<ReviewResponse>
)

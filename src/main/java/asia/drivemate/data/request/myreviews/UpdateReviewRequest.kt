/*
 * Same shape as UpdateRenterReviewRequest, but the RatingRequestFactor list is serialized under
 * "ownerReviews"; every field is non-null, so each id must be supplied.
 */
package asia.drivemate.data.request.myreviews

import asia.drivemate.data.response.car.RatingRequestFactor
import com.squareup.moshi.Json

data class UpdateReviewRequest(
    @Json(name = "_assetId") val _assetId: String,
    @Json(name = "bookingId") val bookingId: String,
    @Json(name = "reviwerType") val reviwerType: String,
    @Json(name = "_ownerId") val _ownerId: String,
    @Json(name = "_renterId") val _renterId: String,
    @Json(name = "ownerReviews") val ownerReviews: List<RatingRequestFactor>
)

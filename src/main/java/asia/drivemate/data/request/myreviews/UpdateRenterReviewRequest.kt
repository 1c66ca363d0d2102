/*
 * Moshi body for updating the reviews of a booking with a list of RatingRequestFactor entries; the
 * list property is named ownerReviews but is serialized under the key "renterReviews".
 */
package asia.drivemate.data.request.myreviews

import asia.drivemate.data.response.car.RatingRequestFactor
import com.squareup.moshi.Json

data class UpdateRenterReviewRequest(
    @Json(name = "_assetId") val _assetId: String,
    @Json(name = "bookingId") val bookingId: String,
    @Json(name = "reviwerType") val reviwerType: String,
    @Json(name = "_ownerId") val _ownerId: String,
    @Json(name = "_renterId") val _renterId: String,
    @Json(name = "renterReviews") val ownerReviews: List<RatingRequestFactor>
)

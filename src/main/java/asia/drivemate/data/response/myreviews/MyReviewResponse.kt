/*
 * Moshi model for one review entry that maps each JSON key onto a property of the same name. It
 * parses the nested asset, renter, rating list and order through their own types.
 */
package asia.drivemate.data.response.myreviews

import asia.drivemate.data.entities.ReviewType
import asia.drivemate.data.response.review.ReviewOrderResponse
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Only type has a default, so a missing "type" key gives null. Non-null properties such as
 * bookingId, asset and ratingReviews must be present in the JSON, or parsing fails.
 */
data class MyReviewResponse(
    @Json(name = "ownerReply")
    val ownerReply: String?,
    @Json(name = "bookingId")
    val bookingId: String,
    @Json(name = "_assetId")
    val _assetId: String,
    @Json(name = "_reviewId")
    val _reviewId: String?,
    @Json(name = "_memberId")
    val _memberId: String,
    @Json(name = "ownerName")
    val ownerName: String,
    @Json(name = "renterName")
    val renterName: String,
    @Json(name = "asset")
    val asset: ReviewAsset,
    @Json(name = "renter")
    val renter: Renter?,
    @Json(name = "ratingReviews")
    val ratingReviews: List<RatingReviews>,
    @Json(name = "type")
    val type: ReviewType? = null,
    @Json(name = "order")
    val order: ReviewOrderResponse?,
    @Json(name = "reviewDate")
    val reviewDate: LocalDateTime?,
    @Json(name = "pickupAt")
    val pickupAt: LocalDateTime?,
    @Json(name = "isReviewExists")
    val isReviewExists: Boolean?,
    @Json(name = "returnAt")
    val returnAt: LocalDateTime?
)

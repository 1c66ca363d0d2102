/*
 * Moshi body for creating a review on an order; type defaults to RENTER, and orderId is sent under
 * the JSON key "order".
 */
package asia.drivemate.data.request.myreviews

import asia.drivemate.data.entities.ReviewType
import com.squareup.moshi.Json

data class CreateReviewRequest(
    @Json(name = "type")
    val type: ReviewType = ReviewType.RENTER,
    @Json(name = "order")
    val orderId: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "message")
    val message: String,
    @Json(name = "rating")
    val rating: Double,
)

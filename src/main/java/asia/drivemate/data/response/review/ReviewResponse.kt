/*
 * Moshi binds one JSON review, with its author, text, rating, type, publish flag and creation
 * time, to an immutable value that nests the related ReviewOrderResponse.
 */
package asia.drivemate.data.response.review

import asia.drivemate.data.entities.ReviewType
import asia.drivemate.data.response.message.MessageMemberResponse
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Several property names differ from their keys: reviewOwner reads member, content reads message
 * and createAt reads created_at; every field is non-null, so a missing key fails parsing.
 */
data class ReviewResponse(
    @Json(name = "id") val reviewId: String,
    @Json(name = "member") val reviewOwner: MessageMemberResponse,
    @Json(name = "title") val title: String,
    @Json(name = "message") val content: String,
    @Json(name = "rating") val rating: Float,
    @Json(name = "type") val type: ReviewType,
    @Json(name = "order") val order: ReviewOrderResponse,
    @Json(name = "publish") val publish: Boolean,
    @Json(name = "created_at") val createAt: LocalDateTime
)

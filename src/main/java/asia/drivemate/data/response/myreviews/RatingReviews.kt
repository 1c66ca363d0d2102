/*
 * Holds one rating factor of a review, mapped by Moshi from the JSON keys named in each @Json
 * annotation.
 */
package asia.drivemate.data.response.myreviews

import com.squareup.moshi.Json

/**
 * Only _id, reviewComment and starRating accept null, and starRating defaults to null.
 */
data class RatingReviews(
    @Json(name="_id")
    val _id : String?,
    @Json(name="_ratingFactorId")
    val _ratingFactorId : String,
    @Json(name="isMainFactor")
    val isMainFactor : Boolean,
    @Json(name="ratingFactorName")
    val ratingFactorName : String,
    @Json(name="reviewComment")
    val reviewComment : String?,
    @Json(name="starRating")
    val starRating : Double?=null
)

/*
 * Moshi maps one rating-factor JSON object onto this class, renaming underscore-prefixed keys to
 * plain property names.
 */
package asia.drivemate.data.response.promotions

import com.squareup.moshi.Json

/**
 * Every field is nullable, so JSON nulls parse without error.
 */
data class RenterReviews (
    @Json(name = "_id") val id : String?,
    @Json(name = "isMainFactor") val isMainFactor : Boolean?,
    @Json(name = "_ratingFactorId") val ratingFactorId : String?,
    @Json(name = "ratingFactorName") val ratingFactorName : String?,
    @Json(name = "reviewComment") val reviewComment : String?,
    @Json(name = "starRating") val starRating : Int?
)

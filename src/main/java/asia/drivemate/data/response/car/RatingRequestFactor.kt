/*
 * Describes one rating factor with its star score and review comment, mapped through the @Json
 * names.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

/**
 * Only starRating is a var, so the score can be changed in place.
 */
data class RatingRequestFactor(
    @Json(name = "isMainFactor")
    val isMainFactor:Boolean,
    @Json(name = "_ratingFactorId")
    val _ratingFactorId:String,
    @Json(name = "ratingFactorName")
    val ratingFactorName:String,
    @Json(name = "reviewComment")
    val reviewComment:String,
    @Json(name = "starRating")
    var starRating:Float
)

/*
 * Describes a rating factor as decoded by Moshi: whether it is active or the main factor, and
 * which business party it names.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

/**
 * Every field is non-null; only starRating is a var and can be reassigned after decoding.
 */
data class RatingReviewFactor(
    @Json(name = "_id")
    val _id:String,
    @Json(name = "isMainFactor")
    val isMainFactor:Boolean,
    @Json(name = "isActive")
    val isActive:Boolean,
    @Json(name = "businessPartyCode")
    val businessPartyCode:String,
    @Json(name = "businessPartyName")
    val businessPartyName:String,
    @Json(name = "ratingFactorName")
    val ratingFactorName:String,
    @Json(name = "starRating")
    var starRating:Float,
)

/*
 * Summarises reviews between a renter and an owner: the ids, both review dates, the latest review
 * with its replies, rating and factor, the average rating, the review count and the renter's
 * OwnerData.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * The JSON key avgStarRating is stored in avgRating, so a search by the wire name misses it; only
 * _Id and the two dates have defaults, so code that builds this directly must pass every other
 * argument.
 */
data class OwnerReviewsSummary(
    @SerializedName("_id")
    var _Id: String? = null,

    @SerializedName("_assetId")
    var _assetId: String?,

    @SerializedName("_renterId")
    var _renterId: String?,

    @SerializedName("_ownerId")
    var _ownerId: String?,
    @SerializedName("ownerReviewDate")
    var ownerReviewDate: Date? = null,



    @SerializedName("renterReviewDate")
    var renterReviewDate: Date? = null,

    @SerializedName("latestReviewRenterReply")
    var latestReviewRenterReply: String?,

    @SerializedName("latestReviewOwnerReply")
    var latestReviewOwnerReply: String?,

    //Review Comment
    @SerializedName("latestReviewComment")
    var latestReviewComment: String?,


    @SerializedName("latestReviewStarRating")
    var latestReviewStarRating: Int,

    @SerializedName("latestReviewRatingFactorName")
    var latestReviewRatingFactorName: String,

    @SerializedName("avgStarRating")
    var avgRating: Int?,

    @SerializedName("totalReviews")
    var totalReviews: Int,

    @SerializedName("renter")
    val renter: OwnerData
)

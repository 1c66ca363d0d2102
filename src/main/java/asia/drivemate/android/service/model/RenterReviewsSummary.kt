/*
 * Holds one renter's review summary as Gson reads it from JSON: the identifiers, the latest
 * review's date, comment, reply and star rating, the average rating and the total review count.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Each SerializedName gives the JSON key, so a Kotlin name may differ from it, as the key
 * avgStarRating fills avgRating; reviewBy holds a nested OwnerData object.
 */
data class RenterReviewsSummary(
    @SerializedName("_id")
    var _Id: String? = null,
    @SerializedName("_assetId")
    var _assetId: String?,
    @SerializedName("_ownerId")
    var _ownerId: String?,
    @SerializedName("_renterId")
    var _renterId: String?,
    @SerializedName("lastReviewDate")
    var lastReviewDate: Date? = null,
    @SerializedName("lastReviewReply")
    var lastReviewReply: String?,
    @SerializedName("lastReviewComment")
    var lastReviewComment: String?,
    @SerializedName("lastReviewStarRating")
    var lastReviewStarRating: Int,
    @SerializedName("lastReviewRatingFactorName")
    var lastReviewRatingFactorName: String,
    @SerializedName("avgStarRating")
    var avgRating: Int?,
    @SerializedName("totalReviews")
    var totalReviews: Int,
    @SerializedName("reviewBy")
    val reviewBy: OwnerData
)

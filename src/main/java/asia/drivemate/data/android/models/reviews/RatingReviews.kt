/*
 * Holds one rating factor of a review: its ids, whether it is the main factor, its name, its
 * comment and an optional star rating. Moshi maps each property from the JSON key named in @Json,
 * and Parceler can rebuild the object through its constructor.
 */
package asia.drivemate.data.android.models.reviews

import asia.drivemate.data.response.myreviews.RatingReviews as MyReviewRatingReviews
import com.squareup.moshi.Json
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class RatingReviews @ParcelConstructor constructor(
    @Json(name = "_id") val _id: String?,
    @Json(name = "_ratingFactorId") val _ratingFactorId: String?,
    @Json(name = "isMainFactor") val isMainFactor: Boolean,
    @Json(name = "ratingFactorName") val ratingFactorName: String?,
    @Json(name = "reviewComment") val reviewComment: String?,
    @Json(name = "starRating") val starRating: Double? = null
) {
    companion object {
        /**
         * Copies each field one-to-one from the myreviews response model of the same name.
         */
        fun fromRatingReview(myReview: MyReviewRatingReviews): RatingReviews {
            return RatingReviews(
                _id = myReview._id,
                _ratingFactorId = myReview._ratingFactorId,
                isMainFactor = myReview.isMainFactor,
                ratingFactorName = myReview.ratingFactorName,
                reviewComment = myReview.reviewComment,
                starRating = myReview.starRating
            )
        }
    }
}

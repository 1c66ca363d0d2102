/*
 * Holds one review for the reviews list, built from a MyReviewResponse by fromResponse and marked
 * for Parceler so it can pass between Android components. The reader in ReviewItem$$Parcelable
 * rebuilds instances through the @ParcelConstructor constructor, passing arguments in this field
 * order.
 */
package asia.drivemate.data.android.models.reviews

import asia.drivemate.data.android.models.messages.MessageMember
import asia.drivemate.data.response.myreviews.MyReviewResponse
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.threeten.bp.LocalDateTime

@Parcel
data class ReviewItem @ParcelConstructor constructor(
        val id: String,
        val rating: Double,
        var message: String?,
        val published: Boolean,
        val carOwner: MessageMember,
        val type: String,
        val order: ReviewOrder,
        val createAt: LocalDateTime?,
        val ratingReviews:List<RatingReviews>,
        val assetId: String,
        val ownerId: String,
        val renterId: String,
        val reviewId: String?,
        val ownerName: String?,
        val renterName: String?
) {
    companion object {
        /**
         * The first rating review's star rating becomes the headline rating, so the response needs
         * at least one rating review.
         */
        fun fromResponse(myReviewResponse: MyReviewResponse): ReviewItem {
            val id = myReviewResponse.bookingId
            val rating = myReviewResponse.ratingReviews[0].starRating
            val message = myReviewResponse.ownerReply
            // Only an explicit true marks the item published; false or null gives false.
            val showPublished = myReviewResponse.isReviewExists == true
            val carOwner = MessageMember.fromMessageMemberResponse(myReviewResponse.renter)
            val order = ReviewOrder.fromMessageOrderResponse(myReviewResponse)
            val createdDate = myReviewResponse.returnAt
            val ratingReviews: List<RatingReviews> = myReviewResponse.ratingReviews.map { RatingReviews.fromRatingReview(it) }
            val assetId = myReviewResponse._assetId
            val ownerId = myReviewResponse.asset._ownerId
            val renterId = myReviewResponse._memberId
            val reviewId = myReviewResponse._reviewId
            val ownerName = myReviewResponse.ownerName
            val renterName = myReviewResponse.renterName


            // Type is always "Owner" for items built here, and a null star rating becomes 0.0.
            return ReviewItem(id, rating ?: 0.0,message,showPublished, carOwner,"Owner",order,createdDate,ratingReviews,assetId,ownerId,renterId,reviewId,ownerName,renterName)
        }
    }
}

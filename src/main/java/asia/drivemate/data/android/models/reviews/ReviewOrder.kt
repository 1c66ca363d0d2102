/*
 * Carries one booking shown for review as a Parceler-annotated data class, so it can be passed
 * between Android components through its generated wrapper; the companion factory builds it from a
 * MyReviewResponse.
 */
package asia.drivemate.data.android.models.reviews

import asia.drivemate.data.android.models.messages.MessageCar
import asia.drivemate.data.android.models.messages.MessageMember
import asia.drivemate.data.response.myreviews.MyReviewResponse

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.threeten.bp.LocalDateTime

@Parcel
data class ReviewOrder @ParcelConstructor constructor(
        val orderId: String,
        val orderDisplayId: String,
        val pickUpAt: LocalDateTime,
        val returnAt: LocalDateTime,
        var thumbnailUri: String,
        val customer: MessageMember,
        val car: MessageCar

) {
    companion object {
        fun fromMessageOrderResponse(response: MyReviewResponse): ReviewOrder {
            with(response) {
                // bookingId fills both order ids. A missing pickup or return time becomes the
                // current time. The thumbnail is the first picture's thumbnail path, or an empty
                // string when the pictures are null or empty or that path is absent.
                return ReviewOrder(
                        bookingId,
                        bookingId,
                        pickupAt ?: LocalDateTime.now(),
                        returnAt ?: LocalDateTime.now(),
                        asset.pictures?.run { if (isNotEmpty()) this[0].imagePaths?.thumbnail ?: "" else "" } ?: "",
                        MessageMember.fromMessageMemberResponse(this.renter),
                        MessageCar.fromMessageCarResponse(asset))
            }
        }
    }
}

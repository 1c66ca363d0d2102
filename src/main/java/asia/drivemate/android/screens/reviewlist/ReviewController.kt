/*
 * Builds an Epoxy list of review cards from ReviewItem data, followed by a loader row while more
 * results load. Callers push state through setReviews and setLoadingMore, and each of them stores
 * the value and then requests a model rebuild. buildModels then turns each item into a
 * ReviewModel_ whose name, subtitle, photo and review type depend on the integer mode
 * isCustomerView. Tapping a card in mode 3 posts the entered text as a reply through
 * MemberRemoteDataSource and reports success through the callback registered with onReply. In
 * other modes the tap opens CreateReviewActivity with the item's ids and order details.
 */
package asia.drivemate.android.screens.reviewlist

import android.content.Context
import android.text.SpannableString
import android.widget.Toast
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.screens.createreview.CreateReviewActivity
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.loadmore.LoaderModel_
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.data.android.models.reviews.ReviewItem
import asia.drivemate.data.entities.ReviewType
import com.airbnb.epoxy.EpoxyController
import org.jetbrains.anko.startActivity

/**
 * isCustomerView is a mode number, not a flag. Mode 2 shows the customer's name and the car
 * owner's photo. Modes 1 and 4 show the car and ReviewType.CAR. Every other value gets
 * ReviewType.RENTER.
 */
class ReviewController (val context: Context,
                        var isCustomerView: Int
) : EpoxyController(), Injectable {
    private var loadingMore: Boolean = false
    private var reviews: List<ReviewItem> = emptyList()
    /**
     * This stays null until onReply is called, and while it is null a successful reply post is not
     * reported to anyone.
     */
    private var onReplySubmit : ((reply:String,reviewId:String) -> Unit)? = null

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
        requestModelBuild()
    }

    fun onReply(onReply : ((reply:String,reviewId:String) -> Unit)) {
        this.onReplySubmit = onReply
    }


    fun setReviews(reviews: List<ReviewItem>) {
        this.reviews = reviews
        requestModelBuild()
    }

    override fun buildModels() {
        for (item in reviews) {
            var comments = ""
            var rating = 0.0
            // Only main-factor entries supply the star rating and the comment, and a later main
            // entry with a non-null value overwrites an earlier one. For example, [main 4 stars,
            // non-main 2 stars] gives a rating of 4.0. With no main entry the card shows 0.0 and
            // an empty message.
            if (!item.ratingReviews.isEmpty()) {
                for (review in item.ratingReviews) {
                    if (review.isMainFactor) {
                        if(review.starRating != null) {
                            rating = review.starRating!!.toDouble()
                        }
                        if(review.reviewComment != null) {
                            comments = review.reviewComment!!
                        }
                    }
                }
            }
            // A non-null message is shown with a "Reply: " prefix and marks the card as reviewed.
            // Without a message, reviewed falls back to item.published.
            var replay = ""
            var reviewed = false
            if (item.message != null) {
                replay = "Reply: "+item.message!!
                reviewed = true
            }
            val model = ReviewModel_()
                .id(item.id)
                .message(comments)
                .rating(rating)
                .reply(replay)
                .orderNumber(item.order.orderDisplayId)
                .reviewed(if (reviewed) reviewed else item.published)
                .ownerType(isCustomerView)
                .photoUrl(if (isCustomerView == 2) {
                    item.carOwner.profilePicUri ?: ""
                } else {
                    if (item.order.thumbnailUri.isNotEmpty()) {
                        item.order.thumbnailUri
                    } else {
                        ""
                    }
                })
                .name(if(isCustomerView==2) SpannableString("${item.order.customer.firstName ?: ""} ${item.order.customer.lastName ?: ""}") else SpannableString("${item.order.car.brandName} ${item.order.car.modelName} ${item.order.car.releaseYear}"))
                .subTitle(if(isCustomerView==2)
                                ""
                            else if(isCustomerView==4 || isCustomerView==1) {
                                // In modes 1 and 4 the subtitle prefers ownerName and falls back
                                // to the customer's full name. Missing name parts become empty, so
                                // a customer with no names yields a single space.
                                item.ownerName?.let {
                                    it
                                } ?: "${item.order.customer.firstName ?: ""} ${item.order.customer.lastName ?: ""}"
                            } else {
                                "${item.order.customer.firstName ?: ""} ${item.order.customer.lastName ?: ""}"
                            }
                )
                .reviewType(if(isCustomerView==1 || isCustomerView == 4) ReviewType.CAR else  ReviewType.RENTER)
                .date(if (item.createAt!= null) DateTimeUtils.format(context,item.createAt!!) else "")
                .onClick ({ v ->
                    // In view 3 the text is posted as a reply, otherwise the review form is opened
                    if (isCustomerView == 3) {
                        var reply = v
                        // Blank text, such as only spaces, is rejected with a toast before any
                        // request is sent.
                        if(!reply.isBlank()) {
                            MemberRemoteDataSource.instance.postReply(item.reviewId ?: "", reply)
                                .subscribe({
                                    // The reply callback fires only on a non-null response. On
                                    // error the callback is skipped and the failure is shown.
                                    if (it != null) {
                                        System.out.print(reply)
                                        onReplySubmit?.invoke(reply, item.reviewId ?: "")
                                    }
                                }, {
                                    System.out.print("Exception")
                                    Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
                                })
                        } else {
                            Toast.makeText(context,"Please write review",Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // In mode 2 the form is opened as "Owner", with the renter's name and the
                        // car owner's photo. Otherwise it is opened as "Renter", with the owner's
                        // name and an empty profile picture.
                        var customerType = ""
                        var name = ""
                        var profilePic = ""
                        if (isCustomerView == 2) {
                            customerType = "Owner"
                            name = item.renterName ?: ""
                            if (item.carOwner.profilePicUri != null) {
                                profilePic = item.carOwner.profilePicUri!!
                            }
                        } else {
                            customerType = "Renter"
                            name = item.ownerName ?: ""
                        }
                        // The pickup and return dates are formatted with DateTimeUtils, just as
                        // the card's own date is.
                        context.startActivity<CreateReviewActivity>("EXTRA_REVIEW" to item.id,
                            "EXTRA_Customer_Type" to customerType,
                            "EXTRA_AssetId" to item.assetId,
                            "EXTRA_OwnerId" to item.ownerId,
                            "EXTRA_RenterId" to item.renterId,
                            "EXTRA_OwnerProfilePic" to profilePic,
                            "EXTRA_Car_Pic" to item.order.thumbnailUri,
                            "EXTRA_FirstName" to item.order.customer.firstName,
                            "EXTRA_LastName" to item.order.customer.lastName,
                            "EXTRA_PickUpDate" to DateTimeUtils.format(context,item.order.pickUpAt),
                            "EXTRA_ReturnDate" to DateTimeUtils.format(context,item.order.returnAt),
                            "EXTRA_Name" to name
                        )
                    }
                })
            // item.id is the Epoxy model id, so ids must be unique across the list, because Epoxy
            // rejects duplicate ids.
            model.addTo(this)
        }

        // The loader comes after all review cards and is added only while loadingMore is true,
        // under a fixed id.
        LoaderModel_()
            .id("loading")
            .addIf(loadingMore, this)
    }
}

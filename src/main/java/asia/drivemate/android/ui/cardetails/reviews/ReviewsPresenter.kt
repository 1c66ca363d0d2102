/*
 * Turns a Reviews object into view calls for the rating, the item count and the items. Each call
 * is skipped when no view is attached.
 */
package asia.drivemate.android.ui.cardetails.reviews

import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class ReviewsPresenter : BaseMvpPresenterImpl<ReviewsContract.View>(), ReviewsContract.Presenter {
    override fun loadReviews(reviews: Reviews) {
        // For example, "4-5" becomes "4.5" and parses to 4.5, while text that does not parse gives
        // 0.
        val rating = reviews.averageRating.replace("-", ".").toFloatOrNull() ?: 0f
        mView?.setRating(rating)
        // The count comes from the list size.
        mView?.setReviewsCount(reviews.reviewItems.size)
        mView?.showReviews(reviews.reviewItems)
    }
}

/*
 * Declares the MVP pair for the full reviews screen. The Presenter receives a Reviews object
 * through loadReviews and pushes the rating, count and list back through the View's three setters.
 */
package asia.drivemate.android.ui.cardetails.reviews

import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class ReviewsContract {
    interface View : BaseMvpView {
        fun setReviewsCount(count: Int)
        fun setRating(rating: Float)
        fun showReviews(reviewsItems: List<Review>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadReviews(reviews: Reviews)
    }
}

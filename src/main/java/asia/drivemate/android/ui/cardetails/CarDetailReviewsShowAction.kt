/*
 * When invoked, opens a reviews screen if the reviews list is non-empty; the Boolean argument is
 * not read. The screen shows the car's rating as text and reviewList, which is passed separately
 * from the list that is checked.
 */
package asia.drivemate.android.ui.cardetails

import asia.drivemate.android.R
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.ui.cardetails.reviews.ReviewsFragment

internal class CarDetailReviewsShowAction(private val reviews: List<Review>,
                                          private val fragment: CarDetailFragment,
                                          private val reviewList: MutableList<Review>) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        if (!reviews.isEmpty()) {
            // The screen is added over frameLayoutFragment and put on the back stack, so Back
            // returns to the car details; carDetail must already be set.
            fragment.fragmentManager!!.beginTransaction().add(R.id.frameLayoutFragment, ReviewsFragment.newInstance(Reviews(fragment.carDetail!!.rating.toString(), reviewList)), "javaClass").addToBackStack("javaClass").commit()
        }
    }
}

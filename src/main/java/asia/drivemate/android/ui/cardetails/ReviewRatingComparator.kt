package asia.drivemate.android.ui.cardetails

import asia.drivemate.android.service.model.Review

// Orders reviews by rating, highest first
class ReviewRatingComparator<T> : Comparator<Review> {
    override fun compare(review1: Review, review2: Review): Int {
        // Swapped argument order gives the descending sort; equal ratings return 0.
        return compareValues(review2.rating, review1.rating)
    }
}

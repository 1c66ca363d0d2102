/*
 * Holds the Review items from the reviews key and an optional average from average_rating.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class ResultsReview(
    @SerializedName("reviews")
    val reviewItems: List<Review>,
    @SerializedName("average_rating")
    val averageRating: Float? = null)

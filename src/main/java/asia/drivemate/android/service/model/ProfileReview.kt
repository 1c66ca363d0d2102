package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * A review summary of a profile, as owner or as customer.
 */
data class ProfileReview(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("average_rating")
    val averageRating: Float? = null
)

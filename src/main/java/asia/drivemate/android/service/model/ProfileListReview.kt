package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a member's reviews. A non-empty next link means another page exists.
 */
data class ProfileListReview(
    @SerializedName("next")
    val next: String?,
    @SerializedName("results")
    val resultReview: ResultsReview?
)

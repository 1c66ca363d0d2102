/*
 * Request body for a review: message text, a decimal rating and a publish flag.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class CreateReviewRequest(
    @SerializedName("message") val message: String,
    @SerializedName("rating") val rating: Double,
    @SerializedName("publish") val publish: Boolean
)

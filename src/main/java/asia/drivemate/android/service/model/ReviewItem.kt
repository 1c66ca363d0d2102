/*
 * Holds one review entry parsed from JSON by Gson; unlike Review it keeps the rating as an Int,
 * takes the related order from the "quotationResponse" key, and is not Parcelable.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ReviewItem(
        @SerializedName("publish") val publish: Boolean,
        @SerializedName("id") val id: Int,
        @SerializedName("quotationResponse") val order: OrderReview,
        @SerializedName("customer") val customer: User,
        @SerializedName("rating") val rating: Int,
        @SerializedName("message") val message: String,
        @SerializedName("typeId") val type: String,
        @SerializedName("created_at") val createAt: Date

)

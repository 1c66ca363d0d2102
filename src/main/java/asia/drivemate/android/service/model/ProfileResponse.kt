package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of get-assets-and-bookings-info: the member's profile, a summary of their cars with the
 * last registered one, and their review summary, which may be missing.
 */
data class ProfileResponse(
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("memberAssetsInfo")
    val memberAssetsInfo: MemberAssetsInfo,
    @SerializedName("renterReviewsSummary")
    val renterReviewsSummary: RenterReviewsSummary?
)

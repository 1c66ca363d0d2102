/*
 * Moshi model for a trip that is waiting for a rating. Its trip times stay as raw strings instead
 * of parsed dates.
 */
package asia.drivemate.data.response.myreviews

import com.squareup.moshi.Json

/**
 * A missing or null returnAt fails parsing, while pickupAt may be null.
 */
data class RateTripResponse(
    @Json(name = "bookingId")
    val bookingId: String,
    @Json(name = "_assetId")
    val _assetId: String,
    @Json(name = "_reviewId")
    val _reviewId: String?,
    @Json(name = "_memberId")
    val _memberId: String,
    @Json(name = "pickupAt")
    val pickupAt: String?,
    @Json(name = "returnAt")
    val returnAt: String,
    @Json(name = "ownerName")
    val ownerName: String?,
    @Json(name = "renterName")
    val renterName: String?,
    @Json(name = "asset")
    val asset: ReviewAsset
)

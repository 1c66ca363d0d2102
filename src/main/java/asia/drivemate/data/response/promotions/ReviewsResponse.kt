/*
 * Moshi decodes one review record into this class, nesting a single RenterReviews entry and a
 * RenterInfo beside booking, asset and rental-category fields; the review dates stay raw strings.
 */
package asia.drivemate.data.response.promotions

import com.squareup.moshi.Json

/**
 * Only id and the two review dates are var, so only they can be reassigned after parsing.
 */
data class ReviewsResponse(
    @Json(name = "_id") var id : String?,
    @Json(name = "renterReviewDate") var renterReviewDate : String?,
    @Json(name = "ownerReviewDate") var ownerReviewDate : String?,
    @Json(name = "bookingId") val bookingId : String?,
    @Json(name = "_assetId") val _assetId : String?,
    @Json(name = "_renterId") val _renterId : String?,
    @Json(name = "_ownerId") val _ownerId : String?,
    @Json(name = "renterReviews") val renterReviews : RenterReviews?,
    @Json(name = "assetMakeName") val assetMakeName : String?,
    @Json(name = "assetModelName") val assetModelName : String?,
    @Json(name = "assetTypeCode") val assetTypeCode : String?,
    @Json(name = "rentalCategoryCode") val rentalCategoryCode : String?,
    @Json(name = "rentalCategoryDisplayName") val rentalCategoryDisplayName : String?,
    @Json(name = "renter") val renter : RenterInfo?
)

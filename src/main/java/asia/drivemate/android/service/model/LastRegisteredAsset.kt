/*
 * A mutable record of an asset as Gson parses it from JSON, with make, model, years, owner and
 * rental category codes, daily and monthly prices, trip count, rating and pictures; every property
 * is a var, so callers can change it after parsing.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key totalCompletedTrips lands in tripCount; the null default for _assetId applies only
 * to Kotlin constructor calls, since Gson does not run this constructor when some parameters lack
 * defaults.
 */
data class LastRegisteredAsset(@SerializedName("_assetId") var _assetId: String? = null,
                               @SerializedName("assetModelName") var assetModelName: String?,
                               @SerializedName("registeredYear") var registeredYear: Int?,
                               @SerializedName("makeName") var makeName: String?,
                               @SerializedName("modelYear") var modelYear: Int,
                               @SerializedName("ownerTypeCode")  var ownerTypeCode: String?,
                               @SerializedName("ownerTypeDisplayName") var ownerTypeDisplayName: String?,
                               @SerializedName("rentalCategoryCode") var rentalCategoryCode: String,
                               @SerializedName("rentalCategoryDisplayName") var rentalCategoryDisplayName: String,
                               @SerializedName("dailyPrice") var dailyPrice: Int,
                               @SerializedName("monthlyPrice") var monthlyPrice: Int,
                               @SerializedName("assetTypeCode") var assetTypeCode: String,
                               @SerializedName("totalCompletedTrips") var tripCount: Int,
                               @SerializedName("avgStarRating") var avgStarRating: Float,
                               @SerializedName("pictures") var pictures: List<Photo>)

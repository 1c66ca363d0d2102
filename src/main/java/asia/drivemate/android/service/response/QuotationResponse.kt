/*
 * Holds a price quote for an asset over a date range, with per-day, insurance, deposit and total
 * figures, read from JSON by Gson.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * The dates stay raw strings and are not parsed here. Only originalPerDayPrice, discount,
 * discountPercentage and totalPrice are nullable, so callers must allow for them being absent. Two
 * properties use shorter names than their JSON keys: numberOfAssets and pickNDropsCount.
 */
data class QuotationResponse(
    @SerializedName("_assetId") val assetId: String,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("_selectedInsuranceId") val selectedInsuranceId: String,
    @SerializedName("originalPerDayPrice") val originalPerDayPrice: Double?,
    @SerializedName("pricePerDay") val pricePerDay: Double,
    @SerializedName("discount") val discount: Double?,
    @SerializedName("discountPercentage") val discountPercentage: Double?,
    @SerializedName("deposit") val deposit: Double,
    @SerializedName("depositMessage") val depositMessage: String,
    @SerializedName("insurancePerDay") val insurancePerDay: Double,
    @SerializedName("isInsuranceIncluded") val isInsuranceIncluded: Boolean,
    @SerializedName("totalInsurance") val totalInsurance: Double,
    @SerializedName("totalPrice") val totalPrice: Double?,
    @SerializedName("tripDays") val tripDays: Int,
    @SerializedName("numberOfAssets") val noOfAssets: Int,
    @SerializedName("pickNDropsCount") val pickAndDropCount: Int
)

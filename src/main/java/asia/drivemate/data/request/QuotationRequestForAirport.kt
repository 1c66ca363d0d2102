package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Request body for creating a quotation based on booking Airport.
 *
 * @property assetID The ID of the vehicle.
 * @property insuranceType The insurance type selected by the user (optional).
 * @property noOfAssets The number of assets.
 * @property pickAndDropCount The pick and drop count.
 */
data class QuotationRequestForAirport(
    @Json(name = "_assetId") val assetID: String,
    @Json(name = "selectedInsuranceTypeCode") val insuranceType: String? = null,
    @Json(name = "numberOfAssets") val noOfAssets: Int,
    @Json(name = "pickNDropsCount") val pickAndDropCount: Int,
)

/*
 * Immutable Gson payload of an asset id, an insurance type code and two counts; noOfAsset and
 * pickAndDropCount are written under the keys numberOfAssets and pickNDropsCount.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class QuotationAirportRequest (
    @SerializedName("_assetId")
    val _assetId: String,
    @SerializedName("selectedInsuranceTypeCode")
    val selectedInsuranceTypeCode: String,
    @SerializedName("numberOfAssets")
    val noOfAsset: Int,
    @SerializedName("pickNDropsCount")
    val pickAndDropCount: Int
)

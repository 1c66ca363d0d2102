package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Request body for creating a quotation.
 *
 * @property _assetId The ID of the vehicle.
 * @property startDate The start date of the rental.
 * @property endDate The end date of the rental.
 * @property selectedInsuranceTypeCode The insurance type code selected by the user (optional).
 */
data class QuotationRequest(
    @Json(name="_assetId") val _assetId: String,
    @Json(name="startDate") val startDate: String,
    @Json(name="endDate") val endDate: String,
    @Json(name = "selectedInsuranceTypeCode") val selectedInsuranceTypeCode: String? = null
)

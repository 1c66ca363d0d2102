/*
 * Immutable Gson payload of an asset id, start and end dates passed as strings, and an optional
 * insurance id.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

/**
 * When selectedInsuranceId stays null, a default Gson instance leaves that key out of the JSON.
 */
data class QuotationRequest (
    @SerializedName("_assetId")
    val _assetId: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("selectedInsuranceId")
    val selectedInsuranceId: String? = null
)

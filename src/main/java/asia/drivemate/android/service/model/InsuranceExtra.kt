/*
 * Describes one insurance type read by Gson: a code, display name, description, amount and an
 * included flag, with every field declared non-null.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class InsuranceExtra(
    @SerializedName("insuranceTypeCode") val insuranceTypeCode: String,
    @SerializedName("insuranceTypeDisplayName") val insuranceTypeDisplayName: String,
    @SerializedName("insuranceTypeDescription")val insuranceTypeDescription: String,
    @SerializedName("isIncluded") val isIncluded: Boolean,
    @SerializedName("amount")val amount: Double

)

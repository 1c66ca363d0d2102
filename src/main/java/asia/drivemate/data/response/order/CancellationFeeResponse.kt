/*
 * Moshi reads the cancellation deduction from the JSON "deductionAmount" field as a Double.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class CancellationFeeResponse(
    @Json(name = "deductionAmount") val deductionAmount : Double,
)

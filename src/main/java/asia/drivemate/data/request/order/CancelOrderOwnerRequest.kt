/*
 * Moshi body sending an asset id and a cancellation reason string.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class CancelOrderOwnerRequest(
    @Json(name = "_assetId") val _assetId: String,
    @Json(name = "reason") val reason: String
)

/*
 * Same two fields as CancelOrderOwnerRequest: asset id plus reason.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class CancelOrderRequest(
    @Json(name = "_assetId") val _assetId: String,
    @Json(name = "reason") val reason: String
)

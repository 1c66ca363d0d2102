/*
 * Body confirming an order, identified only by its _assetId value.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class ConfirmOrderRequest(@Json(name = "_assetId") val _assetId: String)

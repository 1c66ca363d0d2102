/*
 * Bank slip result holding the booking status, linked ids, dates and an optional invoice.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.OrderStatus
import com.squareup.moshi.Json

data class BankSlipResponse (
    @Json(name = "insuranceTypeCode") val insuranceTypeCode: String?,
    @Json(name = "status") val status: OrderStatus,
    @Json(name = "_primaryAssetId") val _primaryAssetId: String,
    @Json(name = "_memberId") val _memberId: String,
    @Json(name = "_assetOwnerId") val _assetOwnerId: String,
    @Json(name = "_quotationId") val _quotationId: String,
    @Json(name = "message") val message: String,
    @Json(name = "endDate") val returnAt: String,
    @Json(name = "startDate") val pickupAt: String,
    @Json(name = "bookingId") val bookingId: String,
    @Json(name = "_assetId") val _assetId: String,
    @Json(name = "invoice") val invoice: Invoice?,
    @Json(name = "version") val version: Int
)

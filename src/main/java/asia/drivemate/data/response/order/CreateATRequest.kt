/*
 * Describes the JSON body for creating a booking as a Moshi-mapped data class. Each property is
 * bound to its wire key through @Json, so the Kotlin names can differ from the keys without
 * changing the payload. The nested Driver, Rent and TaxInvoiceRecipient types come from the
 * request package.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.request.order.Driver
import asia.drivemate.data.request.order.Rent
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import com.squareup.moshi.Json

data class CreateATRequest(
    @Json(name = "_assetId") val assetID: String,
    @Json(name = "_primaryAssetId") val carID: String,
    @Json(name = "_primaryAssetOwnerId") val _primaryAssetOwnerId: String,
    @Json(name = "dayHold") val dayHold: Int,
    @Json(name = "documentsUploaded") val documentsUploaded: Boolean,
    @Json(name = "driver") val driver: Driver?,
    @Json(name = "flightNumber") val flightNumber: String? = null,
    @Json(name = "isBookingForSomeoneElse") val isBookingForSomeoneElse: Boolean,
    @Json(name = "message") val message: String,
    @Json(name = "pickupAddress") val pickupAddress: String,
    @Json(name = "dropOffAddress") val dropOffAddress: String,
    @Json(name = "returnPickupAddress") val returnPickupAddress: String?,
    @Json(name = "returnDropOffAddress") val returnDropOffAddress: String?,
    @Json(name = "startDate") val pickupAt: String,
    @Json(name = "endDate") val returnAt: String?,
    @Json(name = "rent") val rent: Rent,
    @Json(name = "isTaxInvoiceRequired") val isTaxInvoiceRequired: Boolean = false,
    @Json(name = "taxInvoiceRecipient") val taxInvoiceRecipient: TaxInvoiceRecipient?,
    @Json(name = "ownerName") val ownerName: String,
    @Json(name = "renterName") val renterName: String,
    @Json(name = "ownerTypeCode") val ownerTypeCode: String,
    @Json(name = "ownerTypeDisplayName") val ownerTypeDisplayName: String,
    @Json(name = "numberOfAssets") val noOdAssets: Int,
    @Json(name = "pickNDropsCount") val pickAndDropCount: Int


    ) {
}

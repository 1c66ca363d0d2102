/*
 * Holds the request body for creating an order, with each property mapped by a Moshi @Json
 * annotation to the JSON key the server receives. Driver, Rent, TaxInfo and TaxInvoiceRecipient
 * values are written as nested values inside the same body.
 */
package asia.drivemate.data.request.order

import asia.drivemate.data.response.TaxInfo
import com.squareup.moshi.Json

data class CreateOrderRequest(
    @Json(name = "_primaryAssetId") val carID: String,
    @Json(name = "_memberId") val userId: String,
    @Json(name = "_primaryAssetOwnerId") val _primaryAssetOwnerId : String,
    @Json(name = "_quotationId") val quotationId: String,
    @Json(name = "currencyCode") val currencyCode: String?,
    @Json(name = "currencyDisplayName") val currencyDisplayName: String?,
    @Json(name = "dayHold") val dayHold: Int,
    @Json(name = "documentsUploaded") val documentsUploaded: Boolean,
    @Json(name = "driver") val driver: Driver?,
    @Json(name = "flightNumber") val flightNumber: String? = null,
    @Json(name = "insuranceTypeCode") val insuranceTypeCode: String?,
    @Json(name = "insuranceTypeDisplayName") val insuranceTypeDisplayName: String?,
    @Json(name = "isBookingForSomeoneElse") val isBookingForSomeoneElse: Boolean,
    @Json(name = "isCarBack") val isCarBack: Boolean,
    @Json(name = "isConfirm") val isConfirm: Boolean,
    @Json(name = "isDelivery") val isDelivery: Boolean,
    @Json(name = "isInstantBook") val isInstantBook: Boolean,
    @Json(name = "isPickup") val isPickup: Boolean,
    @Json(name = "isReturn") val isReturn: Boolean,
    @Json(name = "isSendCar") val isSendCar: Boolean,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "message") val message: String,
    @Json(name = "note") val note: String,
    @Json(name = "pickupAddress") val pickupAddress: String,
    @Json(name = "startDate") val pickupAt: String,
    @Json(name = "pickupLocation") val pickupLocation: String,
    @Json(name = "pickupTypeCode") val pickupTypeCode: String,
    @Json(name = "pickupTypeDisplayName") val pickupTypeDisplayName: String,
    @Json(name = "rent") val rent: Rent,
    @Json(name = "endDate") val returnAt: String,
    @Json(name = "returnLocation") val returnLocation: String,
    @Json(name = "taxInvoice") val taxInvoice: TaxInfo,
    @Json(name = "totalPeriod") val totalPeriod: Int,
    @Json(name = "useSmartMatch") val useSmartMatch: Boolean,
    @Json(name = "isTaxInvoiceRequired") val isTaxInvoiceRequired: Boolean = false,

    @Json(name = "ownerName") val ownerName : String,
    @Json(name = "renterName") val renterName : String,

    @Json(name = "ownerTypeCode") val ownerTypeCode : String,
    @Json(name = "ownerTypeDisplayName") val ownerTypeDisplayName : String,
    @Json(name = "taxInvoiceRecipient") val taxInvoiceRecipient: TaxInvoiceRecipient?
)

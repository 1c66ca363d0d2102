/*
 * Holds the full detail of one order as Moshi reads it from JSON, with each property tied to its
 * wire key by a @Json annotation. Nested objects such as Rent, Driver, QuotationResponse, Asset,
 * Owner and Invoice are parsed by their own adapters into typed members, while the dates stay raw
 * strings. Non-null properties mark keys the response is expected to carry; nullable ones may be
 * missing or null.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.Asset
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.request.PaymentReceiptAT
import asia.drivemate.data.request.PayslipDocument
import asia.drivemate.data.request.order.Driver
import asia.drivemate.data.request.order.Rent
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import asia.drivemate.data.response.QuotationResponse
import com.squareup.moshi.Json

/**
 * A plain class rather than a data class, so two instances compare by identity, not by content.
 * The JSON keys startDate and endDate land in pickupAt and returnAt, so code must use those Kotlin
 * names. paymentMode is the only var here, so callers can replace the payment info on an already
 * parsed object.
 */
class OrderDetailResponse(
    @Json(name = "_assetId")
    val _assetId: String,
    @Json(name = "_memberId")
    val _memberId: String,
    @Json(name = "_assetOwnerId")
    val _assetOwnerId: String,
    @Json(name = "_primaryAssetId")
    val _primaryAssetId: String,
    @Json(name = "_quotationId")
    val _quotationId: String?,
    @Json(name = "bookingId")
    val bookingId: String,
    @Json(name = "insuranceTypeCode")
    val insuranceTypeCode: String?,
    @Json(name = "insuranceTypeDisplayName")
    val insuranceTypeDisplayName: String?,
    @Json(name = "rent")
    val rent: Rent,
    @Json(name = "isBookingForSomeoneElse")
    val isBookingForSomeoneElse: Boolean,
    @Json(name = "status")
    val status: OrderStatus,
    @Json(name = "quotation")
    val quotation: QuotationResponse,
    @Json(name = "driver")
    val driver: Driver,
    @Json(name = "flightNumber")
    val flightNumber: String?,
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "longitude")
    val longitude: Double?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "pickupAddress")
    val pickupAddress: String,
    @Json(name = "dropOffAddress")
    val dropOffAddress: String?,
    @Json(name = "returnPickupAddress")
    val returnPickupAddress: String?,
    @Json(name = "returnDropOffAddress")
    val returnDropOffAddress: String?,
    @Json(name = "endDate")
    val returnAt: String,
    @Json(name = "startDate")
    val pickupAt: String,
    @Json(name = "createdAt")
    val createdAt: String?,
    @Json(name = "updatedAt")
    val updatedAt: String?,
    @Json(name = "invoice")
    val invoice: Invoice?,
    @Json(name = "asset")
    val asset: Asset,
    @Json(name = "owner")
    val owner: Owner,
    @Json(name = "renter")
    val renter: Renter?,
    @Json(name = "version")
    val version: Int,
    @Json(name = "paymentMode")
    var paymentMode: TripDetailPayment?,
    @Json(name = "payslipDocs")
    val payslipDocs: List<PayslipDocument>?,
    @Json(name = "pickNDropsCount")
    val pickNDropsCount: Int?,
    @Json(name = "numberOfAssets")
    val numberOfAssets: Int?,
    @Json(name = "paymentReceipt")
    val paymentReceipt: PaymentReceiptAT?,
    @Json(name = "taxInvoiceUrl")
    val taxInvoiceUrl: String?,
    @Json(name = "isTaxInvoiceRequired")
    val isTaxInvoiceRequired: Boolean?,
    @Json(name = "contractURL")
    val contractURL: String?,
    @Json(name = "ownerSign")
    val ownerSign: String?,
    @Json(name = "renterSign")
    val renterSign: String?,
    @Json(name = "taxInvoiceRecipient")
    val taxInvoiceRecipient: TaxInvoiceRecipient?
)

package asia.drivemate.data.response.order

import asia.drivemate.data.request.PickupAndReturnDocument
import asia.drivemate.data.request.order.Driver
import asia.drivemate.data.request.order.Rent
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import asia.drivemate.data.response.userInfo.PaymentMethod

import com.squareup.moshi.Json

/**
 * Booking detail decoded by Moshi. Several names differ from their JSON keys: startDate becomes
 * pickupAt, endDate becomes returnAt, and bookingId becomes bookingID. The three Boolean flags
 * fall back to false, and flightNumber to an empty string, when their keys are absent. Every other
 * non-nullable property has no default,
 * so a missing or null value fails decoding of the whole booking. Only the return addresses,
 * taxInvoiceRecipient, both document lists, __v, flightNumber and endDate may be null. This is not a data class,
 * so equality is by reference.
 */
class OrderATDetailResponse(
    @Json(name = "documentsUploaded")
    val documentsUploaded: Boolean = false,

    @Json(name = "isBookingForSomeoneElse")
    val isBookingForSomeone : Boolean = false,

    @Json(name = "pickNDropsCount")
    val pickAndDropCount : Int,

    @Json(name = "completedPickNDropsCount")
    val completedPickAndDropCounts : Int,

    @Json(name = "numberOfAssets")
    val noOfAsset : Int,

    @Json(name = "status")
    val bookingStatus : String,

    @Json(name = "isTaxInvoiceRequired")
    val isTaxInvoiceRequired : Boolean = false,

    @Json(name = "paymentMode")
    val paymentMode : PaymentMethod,

    @Json(name = "_id")
    val id: String,

    @Json(name = "_assetId")
    val assetID: String,

    @Json(name = "_primaryAssetId")
    val primaryAssetId: String,

    @Json(name = "_primaryAssetOwnerId")
    val primaryAssetOwnerId: String,

    @Json(name = "driver")
    val driver : Driver,

    @Json(name = "rent")
    val rent: Rent,

    @Json(name = "pickupAddress")
    val pickupAddress: String,

    @Json(name = "dropOffAddress")
    val dropOffAddress: String,

    @Json(name = "returnDropOffAddress")
    val returnDropOffAddress: String?,

    @Json(name = "returnPickupAddress")
    val returnPickupAddress: String?,

    @Json(name = "taxInvoiceRecipient")
    val taxInvoiceRecipient: TaxInvoiceRecipient?,

    @Json(name = "carPickupDocs")
    val carPickupDocs: List<PickupAndReturnDocument>?,

    @Json(name = "carReturnDocs")
    val carReturnDocs: List<PickupAndReturnDocument>?,

    @Json(name = "__v")
    val _v: Int?,

    @Json(name = "flightNumber")
    val flightNumber: String? = "",

    @Json(name = "message")
    val message: String,

    @Json(name = "ownerTypeCode")
    val ownerTypeCode: String,

    @Json(name = "ownerTypeDisplayName")
    val ownerTypeDisplayName: String,

    @Json(name = "startDate")
    val pickupAt: String,

    @Json(name = "endDate")
    val returnAt: String?,

    @Json(name = "ownerName")
    val ownerName: String,

    @Json(name = "renterName")
    val renterName: String,

    @Json(name = "_quotationId")
    val quotationId: String,

    @Json(name = "renterTypeCode")
    val renterTypeCode: String,

    @Json(name = "renterTypeDisplayName")
    val renterTypeDisplayName: String,

    @Json(name = "_assetOwnerId")
    val assetOwnerId: String,

    @Json(name = "bookingId")
    val bookingID: String,

    @Json(name = "createdAt")
    val createdAt: String,

    @Json(name = "updatedAt")
    val updatedAt: String,


)

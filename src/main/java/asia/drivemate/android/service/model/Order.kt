/*
 * Represents one order as a Kotlin data class whose constructor parameters are each bound by a
 * Moshi @Json annotation to a JSON key, so the Kotlin name may differ from the key (memberId reads
 * "_memberId"; _assetId keeps the underscore). It groups ids, status fields, coordinates, pickup
 * details, driver and rent data, date strings, pickup and return document lists, the nested asset
 * and optional invoice. Dates stay strings here and are not parsed.
 */
package asia.drivemate.android.service.model

import asia.drivemate.data.entities.Document
import asia.drivemate.data.request.order.Driver
import asia.drivemate.data.request.order.Rent
import asia.drivemate.data.response.order.Invoice
import asia.drivemate.data.response.order.TripDetailPayment

import com.squareup.moshi.Json

/**
 * Only parameters typed with ? (such as flightNumber, insurance, invoice, paymentMode and
 * pickNDropsCount) can hold null. paymentMode is the only var, so it can be reassigned after
 * construction. As a data class, equals, hashCode and copy cover every constructor property,
 * paymentMode included.
 */
data class Order(
    @Json(name = "_assetId") val _assetId: String,
    @Json(name = "_memberId") val memberId: String,
    @Json(name = "_quotationId") val quotationId: String,
    @Json(name = "_invoiceId") val invoiceId: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "bookingId") val bookingId: String,
    @Json(name = "flightNumber") val flightNumber: String?,
    @Json(name = "status") val status: String,
    @Json(name = "verificationStatus") val verificationStatus: String,
    @Json(name = "approvalStatus") val approvalStatus: String,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "message") val message: String,
    @Json(name = "pickupAddress") val pickupAddress: String,
    @Json(name = "driver") val driver: Driver,
    @Json(name = "rent") val rent: Rent,
    @Json(name = "insurance") val insurance: Insurance?,
    @Json(name = "isBookingForSomeoneElse") val isBookingForSomeoneElse: Boolean,
    @Json(name = "totalPeriod") val totalPeriod: Int,
    @Json(name = "startDate") val startDate: String?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "canceledAt") val canceledAt: String,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "updatedAt") val updatedAt: String,
    @Json(name = "carPickupDocs") val carPickupDocs: List<Document>,
    @Json(name = "carReturnDocs") val carReturnDocs: List<Document>,
    @Json(name = "version") val version: Int,
    @Json(name = "asset") val asset: asia.drivemate.data.entities.Asset,
    @Json(name = "invoice") val invoice: Invoice?,
    @Json(name = "paymentMode") var paymentMode: TripDetailPayment?,
    @Json(name = "pickNDropsCount") val pickNDropsCount:Int?
)

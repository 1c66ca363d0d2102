/*
 * Holds a booking update as a Moshi JSON body. It nests a Driver object and an optional
 * TaxInvoiceRecipient, and stores dates, location and insurance as plain strings.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

/**
 * Every field is read-only and must be passed, except isTaxInvoiceRequired, which defaults to
 * false. taxInvoiceRecipient is nullable, so a request can carry no recipient at all.
 */
data class UpdateBookingRequest (
    @Json(name = "pickupLocation") val pickupLocation: String,
    @Json(name = "pickupAddress") val pickupAddress: String,
    @Json(name = "startDate") val startDate: String,
    @Json(name = "endDate") val endDate: String,
    @Json(name = "isBookingForSomeoneElse") val isBookingForSomeoneElse: Boolean,
    @Json(name = "driver") val driver: Driver,
    @Json(name = "flightNumber") val flightNumber: String,
    @Json(name = "insuranceTypeCode") val insuranceTypeCode: String,
    @Json(name = "insuranceTypeDisplayName") val insuranceTypeDisplayName: String,
    @Json(name = "message") val message: String,
    @Json(name = "taxInvoiceRecipient") val taxInvoiceRecipient: TaxInvoiceRecipient?,
    @Json(name = "isTaxInvoiceRequired")val isTaxInvoiceRequired: Boolean = false

    )

/*
 * Holds a tax invoice recipient's customer, tax and branch details as a Moshi JSON model. The JSON
 * keys "name", "address" and "isWHTRefundNeeded" are read into customerName, customerAddress and
 * isWithHoldingReturn.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

/**
 * Every property has a default, so an instance can be built with no arguments: strings start
 * empty, the flag false, and the three nullable branch and office fields null.
 */
data class TaxInvoiceRecipient (
    @Json(name = "customerTypeCode") var customerTypeCode: String = "",
    @Json(name = "customerTypeDisplayName") var customerTypeDisplayName: String = "",
    @Json(name = "name") var customerName: String = "",
    @Json(name = "address") var customerAddress: String = "",
    @Json(name ="taxId") var taxId: String = "",
    @Json(name = "branchNumber") var branchNumber: String = "",
    @Json(name = "isWHTRefundNeeded") var isWithHoldingReturn: Boolean = false,
    @Json(name = "branchName") var branchName: String? = null,
    @Json(name = "corporateOfficeTypeCode") var corporateOfficeTypeCode: String? = null,
    @Json(name = "corporateOfficeTypeDisplayName") var corporateOfficeTypeDisplayName: String? = null
){

}

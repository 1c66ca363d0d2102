/*
 * Carries a payment receipt's document type, upload flag, name, code and display name for JSON.
 * The documentId field is written as _documentTypeId.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json

data class ATPaymentReceipt(
    @Json(name = "_documentTypeId")
    val documentId : String,
    @Json(name = "isBackOfficeUpload")
    val isBackOfficeUpload: Boolean,
    @Json(name = "name")
    val receiptName: String,
    @Json(name = "code")
    val reciptCode: String,
    @Json(name = "displayName")
    val receiptDisplayName: String
)

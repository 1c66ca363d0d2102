/*
 * Describes a payment receipt document read or written as JSON through Moshi: who uploaded it,
 * when, its document type, storage path and verification state.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Only uploadedDate may be null, and uploadedName is mapped from the uploadedByName key.
 */
data class PaymentReceiptAT(
    @Json(name = "displayName") val displayName: String,
    @Json(name = "isBackOfficeUpload") val isBackOfficeUpload: Boolean,
    @Json(name = "_documentTypeId") val documentTypeId: String,
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "_uploadedBy") val uploadedBy: String,
    @Json(name = "uploadedByName") val uploadedName: String,
    @Json(name = "uploadedAt") val uploadedDate: LocalDateTime?,
    @Json(name = "isVerified") val isVerified: Boolean,
    @Json(name = "path") val path: String,
)

/*
 * Holds one payslip document's id, code, label, verification flag, upload time and storage path,
 * mapped to JSON by Moshi.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

/**
 * Only _id and path have defaults, so constructor calls may omit them.
 */
data class PayslipDocument(
    @Json(name = "_id") val _id: String? = "",
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "isVerified") val isVerified: Boolean,
    @Json(name = "uploadedAt") val uploadedAt: LocalDateTime?,
    @Json(name = "path") val path: String? = null
)

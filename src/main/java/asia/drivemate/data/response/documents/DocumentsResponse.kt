/*
 * Holds one entry of the "docs" array: a code, display name, required flag and raw timestamp
 * strings.
 */
package asia.drivemate.data.response.documents

import com.squareup.moshi.Json

/**
 * Because isRequired is a nullable Boolean, null stays distinct from false.
 */
data class DocumentsResponse(
    @Json(name = "code")
    val code: String?,

    @Json(name = "displayName")
    val displayName: String?,

    @Json(name = "isRequired")
    val isRequired: Boolean?,

    @Json(name = "createdAt")
    val createdAt: String?,

    @Json(name = "updatedAt")
    val updatedAt: String?
)

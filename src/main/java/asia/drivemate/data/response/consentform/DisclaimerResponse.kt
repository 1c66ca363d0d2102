/*
 * Models a disclaimer document as Moshi reads it from JSON, with its identifiers, tenant, version,
 * status and timestamps.
 */
package asia.drivemate.data.response.consentform

import com.squareup.moshi.Json

data class DisclaimerResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "tenantId")  val tenantId: String,
    @Json(name = "version")  val version: Int,
    @Json(name = "status")  val status: String,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "updatedAt") val updatedAt: String,
    @Json(name = "content") val content: List<DisclaimerContent>
)

/*
 * Corporate owner details serialized by Moshi, with each JSON key matching its property name.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

/**
 * Only name is required; every other field may be null.
 */
data class CorporateOwner(
  @Json(name = "name") val name: String,
  @Json(name = "taxNumber") val taxNumber: String?,
  @Json(name = "establishDate") val establishDate: String?,
  @Json(name = "address") val address: String?,
  @Json(name = "contactPersonName") val contactPersonName: String?,
  @Json(name = "contactPersonPhoneNumber") val contactPersonPhoneNumber: String?,
)

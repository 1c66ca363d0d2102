/*
 * Car location update serialized by Moshi, with each JSON key matching its property name.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

/**
 * All fields are non-null, so each update also carries the plate and registration details.
 */
data class CarUpdateLocationRequest(
  @Json(name = "location") val location: AssetLocation,
  @Json(name = "locationName") val locationName: String,
  @Json(name = "licensePlateNumber") val licensePlateNumber: String,
  @Json(name = "issuingCountryCode") val issuingCountryCode: String,
  @Json(name = "issuingCountryDisplayName") val issuingCountryDisplayName: String,
  @Json(name = "registeredYear") val registeredYear: Int,
)

/*
 * Holds an individual owner's name, identity and driving-licence details as a Moshi JSON object
 * whose keys match the property names.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

/**
 * Only firstName and lastName are non-nullable; every other field may be null, and each country
 * comes as both a code and a display name.
 */
data class IndividualOwner(
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "dateOfBirth")
    val dateOfBirth: String?,
    @Json(name = "drivingLicenseId")
    val drivingLicenseId: String?,
    @Json(name = "drivingLicenseIssuingCountryCode")
    val drivingLicenseIssuingCountryCode: String?,
    @Json(name = "drivingLicenseIssuingCountryDisplayName")
    val drivingLicenseIssuingCountryDisplayName: String?,
    @Json(name = "citizenshipCountryCode")
    val citizenshipCountryCode: String?,
    @Json(name = "citizenshipCountryDisplayName")
    val citizenshipCountryDisplayName: String?,
    @Json(name = "nationalIdOrPassport")
    val nationalIdOrPassport: String?
)

/*
 * Lists vehicle registration stages matched by their exact JSON strings. UnDefined has no Json
 * name, so Moshi uses its constant name.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class RegistrationStatus {
    @Json(name = "SpecificationsAdded")
    SpecificationsAdded,
    @Json(name = "InformationAdded")
    InformationAdded,
    @Json(name = "OwnerInfoAdded")
    OwnerInfoAdded,
    @Json(name = "CalenderAvailabilityAdded")
    CalenderAvailabilityAdded,
    @Json(name = "Published")
    Published,
    UnDefined
}

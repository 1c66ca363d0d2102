/*
 * Moshi reads and writes these values as the lowercase strings renter and owner.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class OwnerType {
    @Json(name = "renter")
    RENTER,
    @Json(name = "owner")
    OWNER
}

/*
 * Maps owner category strings, and SUPERHOST is read as Super Host, with the space.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class OwnerCategory {
    @Json(name = "All")
    ALL,
    @Json(name = "Super Host")
    SUPERHOST
}

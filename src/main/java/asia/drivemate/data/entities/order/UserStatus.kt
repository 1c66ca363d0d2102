/*
 * Lists user statuses, where each Json name equals its constant, so Moshi reads and writes exactly
 * these strings.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

enum class UserStatus {
    @Json(name = "Professional")
    Professional,
    @Json(name = "Local")
    Local,
    @Json(name = "Private")
    Private,
    @Json(name = "Member")
    Member
}

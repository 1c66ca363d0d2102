/*
 * Holds a renter's first and last name, type and profile picture; all four fields are nullable, so
 * absent keys become null.
 */
package asia.drivemate.data.response.promotions

import com.squareup.moshi.Json

data class RenterInfo(
    @param:Json(name = "firstName")
    val firstName: String?,

    @param:Json(name = "lastName")
    val lastName: String?,

    @param:Json(name = "type")
    val type: String?,

    @param:Json(name = "profilePicture")
    val profilePicture: String?
)

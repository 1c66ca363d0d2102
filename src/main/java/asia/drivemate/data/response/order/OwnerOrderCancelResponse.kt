/*
 * Reads a reply holding a status string and a version number; both are nullable, so either may be
 * absent.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class OwnerOrderCancelResponse(

    @Json(name = "status")
    val status: String?,

    @Json(name = "version")
    val version: Int?
)

package asia.drivemate.data.response.google

import com.squareup.moshi.Json

/**
 * Its status is separate from the response-level status. An element whose status is not OK, such
 * as an unreachable destination, has no distance.
 */
data class ElementEntity(
    @Json(name = "distance") val distance: DistanceComponent?,
    @Json(name = "status") val status: GoogleResponseStatus
)

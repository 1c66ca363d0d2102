package asia.drivemate.data.response.google

import com.squareup.moshi.Json

/**
 * Its status is separate from the response-level status.
 */
data class ElementEntity(
    @Json(name = "distance") val distance: DistanceComponent,
    @Json(name = "status") val status: GoogleResponseStatus
)

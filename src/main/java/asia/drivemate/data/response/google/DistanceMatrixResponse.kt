/*
 * Distance-matrix reply: the JSON "rows" fill elements, and each row's elements carry
 * per-destination results.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

data class DistanceMatrixResponse(
    @Json(name = "status") val status: GoogleResponseStatus,
    @Json(name = "rows") val elements: List<ElementComponent>
)

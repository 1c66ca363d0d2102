/*
 * Wraps the `docs` array of pickup and return document settings.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

data class PickupAndRetunConfigResponse(
    @Json(name = "docs") val docs: List<PickupAndReturnDocumentConfig>
)

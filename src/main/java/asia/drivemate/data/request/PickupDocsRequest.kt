package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Sends car pickup documents under carPickupDocs, and the list itself may be null.
 */
data class PickupDocsRequest(
    @Json(name = "carPickupDocs")
    val carPickupDocs: List<PickupAndReturnDocument>?
)

package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Request body containing return documents.
 *
 * @property carPickupDocs List of documents to be attached as return docs.
 */
data class ReturnDocsRequest(
    @Json(name = "carReturnDocs")
    val carPickupDocs: List<PickupAndReturnDocument>?
)

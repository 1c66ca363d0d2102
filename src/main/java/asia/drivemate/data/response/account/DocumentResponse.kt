/*
 * Moshi binds one account document from JSON; order may be null, while the other three fields must
 * be present.
 */
package asia.drivemate.data.response.account

import asia.drivemate.data.entities.DocumentType
import com.squareup.moshi.Json

data class DocumentResponse(
    @Json(name = "id")
    val id: Int,
    @Json(name = "photo")
    val photo: String,
    @Json(name = "order")
    val order: Int?,
    @Json(name = "type")
    val type: DocumentType
)

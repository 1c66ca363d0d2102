/*
 * Holds one inspection photo read from JSON, mapping wire keys to property names; only ownerType
 * may not be null.
 */
package asia.drivemate.data.entities.order

import asia.drivemate.data.entities.OwnerType
import com.squareup.moshi.Json

data class GetInspectPhoto(
    @Json(name = "id")
    val photoID: String?,
    @Json(name = "photo_fullpath")
    val photoFullPath: String?,
    @Json(name = "owner_type")
    val ownerType: OwnerType,
    @Json(name = "type")
    val photoType: String?
)

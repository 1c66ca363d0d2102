/*
 * Describes one inspection photo as Moshi decodes it: owner comes from the owner_detail object,
 * photoFullPath comes from photo_fullpath, and no field may be null.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

data class InspectPhoto(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "state")
    val state: String,
    @Json(name = "order")
    val order: Int,
    @Json(name = "owner_detail")
    val owner: User,
    @Json(name = "owner_type")
    val ownerType: OwnerType,
    @Json(name = "photo")
    val photo: String,
    @Json(name = "photo_fullpath")
    val photoFullPath: String
)

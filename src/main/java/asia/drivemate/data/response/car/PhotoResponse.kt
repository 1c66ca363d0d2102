/*
 * Holds a photo as the response JSON shapes it, with a tagCode and tagDisplayName rather than a
 * tag id and tag name.
 */
package asia.drivemate.data.response.car

import asia.drivemate.data.entities.ImagePaths
import com.squareup.moshi.Json

/**
 * Only _id is non-nullable; every other field may be null.
 */
data class PhotoResponse(
    @Json(name = "_id")
    val _id : String,
    @Json(name = "tagCode")
    val tagCode : String?,
    @Json(name = "name")
    val name : String?,
    @Json(name = "order")
    val order : Int?,
    @Json(name = "imagePaths")
    val imagePaths : ImagePaths?,
    @Json(name = "tagDisplayName")
    val tagDisplayName : String?,
)

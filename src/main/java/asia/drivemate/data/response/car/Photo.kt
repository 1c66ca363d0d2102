/*
 * Moshi decodes one car photo from JSON into this type, with the @Json names mapping keys such as
 * _id and _tagId.
 */
package asia.drivemate.data.response.car

import asia.drivemate.data.entities.ImagePaths
import com.squareup.moshi.Json

/**
 * Every field is nullable, so callers must handle null for each one.
 */
data class Photo(
    @Json(name = "_id")
    val id : String?,
    @Json(name = "_tagId")
    val tagId : String?,
    @Json(name = "name")
    val name : String?,
    @Json(name = "imagePaths")
    val imagePaths : ImagePaths?,
    @Json(name = "order")
    val order : Int?,
    @Json(name = "tagName")
    val tagName : String?,
)

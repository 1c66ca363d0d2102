/*
 * Moshi parses one named photo entry; _id and imagePaths are nullable, while name and the Int
 * order are declared non-null.
 */
package asia.drivemate.data.entities.order

import asia.drivemate.data.entities.ImagePaths

import com.squareup.moshi.Json

data class OrderPhotos(
    @Json(name = "_id") val id: String?,
    @Json(name = "name") val name: String,
    @Json(name = "imagePaths") val imagePaths: ImagePaths?,
    @Json(name = "order") val order: Int
)

/*
 * Holds one image path string for each of four sizes, and any of them may be null.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

data class ImagePaths(
    @Json(name = "thumbnail")
    val thumbnail: String?,
    @Json(name = "medium")
    val medium: String?,
    @Json(name = "large")
    val large: String?,
    @Json(name = "detail")
    val detail: String?
)

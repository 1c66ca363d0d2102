/*
 * Holds up to four image path strings keyed by size or use, and any of them may be null.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

data class ImagePaths(
    @Json(name = "thumbnail") val thumbnail: String?,
    @Json(name = "medium") val medium: String?,
    @Json(name = "large") val large: String?,
    @Json(name = "detail") val detail: String?
)

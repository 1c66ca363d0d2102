/*
 * Moshi maps the JSON keys id and photo onto photoId and imageUrl.
 */
package asia.drivemate.data.response.account

import com.squareup.moshi.Json

data class UpdateDriverLicenseResponse(
    @Json(name = "id")
    val photoId: Int,
    @Json(name = "photo")
    val imageUrl: String,
)

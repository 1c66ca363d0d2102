/*
 * Same fields as UpdateDriverLicenseResponse: JSON id becomes photoId and photo becomes imageUrl.
 */
package asia.drivemate.data.response.account

import com.squareup.moshi.Json

data class UpdateIDResponse(
    @Json(name = "id")
    val photoId: Int,
    @Json(name = "photo")
    val imageUrl: String,
)

/*
 * Wraps a list of Picture entities, mapped by Moshi to the JSON key pictures.
 */
package asia.drivemate.data.request.car

import asia.drivemate.data.entities.Picture
import com.squareup.moshi.Json

data class UpdateCarPhotosRequest(
    @Json(name = "pictures") val pictures: List<Picture>
)

/*
 * Maps a car brand's id and name from JSON.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderBrandEntity(
    @Json(name = "id")
    val carBrandId: Int,

    @Json(name = "name")
    val carBrandName: String,
)

/*
 * Moshi reads the car type nested in a car model, keeping the thumbnail as a plain string.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderModelTypeEntity(
    @Json(name = "id") val carTypeId: Int,
    @Json(name = "name") val carTypeName: String,
    @Json(name = "thumbnail") val thumbnailUri: String
)

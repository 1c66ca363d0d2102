package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * An active model of one make; the ids are read from "_id" and "_makeId".
 */
data class CarModelResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "_makeId") val makeId: String,
    @Json(name = "assetModelName") val assetModelName: String
)

package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * An active car make; id is read from "_id".
 */
data class CarBrandResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String
)

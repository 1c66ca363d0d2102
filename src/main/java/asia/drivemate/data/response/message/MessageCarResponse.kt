/*
 * Moshi-mapped car shown in a conversation, which nests owner, brand and model objects decoded by
 * their own response classes.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

/**
 * Unlike CarResponse, id is a String here, and only thumbnail has a default, null.
 */
data class MessageCarResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "owner")
    val owner: MessageMemberResponse,
    @Json(name = "brand")
    val carBrand: MessageCarBrandResponse,
    @Json(name = "model")
    val carModel: MessageCarModelResponse,
    @Json(name = "release_year")
    val releaseYear: String,
    @Json(name = "thumbnail")
    val carThumbnail: String? = null
)

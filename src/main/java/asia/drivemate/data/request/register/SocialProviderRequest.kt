package asia.drivemate.data.request.register

import com.squareup.moshi.Json

/**
 * Sent as the nested "socialProvider" object of RegisterRequset, e.g. provider "facebook".
 */
data class SocialProviderRequest(
    @Json(name = "id")
    val id: String,
    @Json(name = "token")
    val token: String,
    @Json(name = "provider")
    val provider: String,
)

package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * A colour lookup; the colour itself is additionalInfo.hexCode.
 */
data class CarColorResponse(
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "additionalInfo") val additionalInfo: AdditionalInfo?
)

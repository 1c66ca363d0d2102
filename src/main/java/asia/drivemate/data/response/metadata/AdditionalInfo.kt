package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

/**
 * Extra display data of a config lookup: an icon or image path, or a colour's hex code. Every
 * field defaults to null, so missing keys stay null.
 */
data class AdditionalInfo(
    @Json(name = "iconPath") val iconPath: String? = null,
    @Json(name = "imagePath") val imagePath: String? = null,
    @Json(name = "hexCode") val hexCode: String? = null
)

/*
 * Builds a selector entry from a config item and its chosen value. The extra info is iconPath,
 * else hexCode, else imagePath, else an empty string.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.data.response.metadata.CarConfigResponseItem

class CarInfoSelectorItem(
    info: CarConfigResponseItem,
    val value: String
) : CarInfoItem(
    info.code,
    info.displayName,
    info.additionalInfo?.iconPath ?: info.additionalInfo?.hexCode ?: info.additionalInfo?.imagePath ?: ""
)

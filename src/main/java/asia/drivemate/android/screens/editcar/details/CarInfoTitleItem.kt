/*
 * Makes a heading entry from a config item. The extra info is the first non-null of iconPath,
 * hexCode or imagePath, or an empty string.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.data.response.metadata.CarConfigResponseItem

class CarInfoTitleItem(
    info: CarConfigResponseItem
) : CarInfoItem(
    info.code,
    info.displayName,
    info.additionalInfo?.iconPath ?: info.additionalInfo?.hexCode ?: info.additionalInfo?.imagePath ?: ""
)

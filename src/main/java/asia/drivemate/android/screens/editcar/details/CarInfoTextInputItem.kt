/*
 * Wraps a config item with its current value and its input kind, which defaults to TEXT. The extra
 * info comes from iconPath, hexCode or imagePath.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.data.response.metadata.CarConfigResponseItem

class CarInfoTextInputItem(
    info: CarConfigResponseItem,
    val value: String,
    val type: EditType = EditType.TEXT,
) : CarInfoItem(
    info.code,
    info.displayName,
    info.additionalInfo?.iconPath ?: info.additionalInfo?.hexCode ?: info.additionalInfo?.imagePath ?: ""
)

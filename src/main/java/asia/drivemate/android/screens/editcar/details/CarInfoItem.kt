/*
 * Base item for the car info lists; Moshi reads the three fields from matching JSON keys.
 */
package asia.drivemate.android.screens.editcar.details

import com.squareup.moshi.Json

open class CarInfoItem(
    @Json(name = "code")
    val code: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "additionalInfo")
    val additionalInfo: String
)

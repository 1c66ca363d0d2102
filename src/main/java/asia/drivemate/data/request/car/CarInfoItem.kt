/*
 * Moshi maps three non-null strings to the code, displayName and additionalInfo keys.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class CarInfoItem(
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "additionalInfo") val additionalInfo: String
)

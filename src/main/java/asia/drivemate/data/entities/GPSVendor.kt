/*
 * Maps GPS tracking vendor strings in JSON to constants.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class GPSVendor {
    @Json(name = "cartrack")
    CARTRACK,
    @Json(name = "eyefleet")
    EYEFLEET,
    @Json(name = "others")
    OTHER,
    /**
     * Capitalised, unlike the others, and Moshi matches these names case by case.
     */
    @Json(name = "None")
    NONE
}

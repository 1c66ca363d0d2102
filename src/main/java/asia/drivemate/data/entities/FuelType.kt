/*
 * Lists fuel kinds together with the exact JSON strings Moshi maps to them.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class FuelType {
    /**
     * In JSON this is spelled bensin, not like the constant's name.
     */
    @Json(name = "bensin")
    BENZINE,
    @Json(name = "diesel")
    DIESEL,
    @Json(name = "ngv")
    NGV,
    @Json(name = "lpg")
    LPG
}

/*
 * Names a car's gearbox type, read from JSON as manual or automatic.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class Transmission {
    @Json(name = "manual") MANUAL,
    @Json(name = "automatic") AUTOMATIC
}

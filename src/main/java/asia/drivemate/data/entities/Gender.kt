/*
 * Maps the gender strings in JSON to constants through Moshi.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class Gender {
    @Json(name = "male")
    MALE,
    @Json(name = "female")
    FEMALE,
    @Json(name = "")
    UNKNOWN
}

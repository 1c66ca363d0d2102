/*
 * Maps the JSON strings Car and CarWithDriver to CAR and DRIVER.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class RentalCategory {
    @Json(name = "Car")
    CAR,
    @Json(name = "CarWithDriver")
    DRIVER
}

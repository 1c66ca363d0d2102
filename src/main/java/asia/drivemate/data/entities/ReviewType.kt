/*
 * Says whether a review is about a car or a renter, read from JSON as car or renter.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class ReviewType {
    @Json(name = "car") CAR,
    @Json(name = "renter") RENTER,
}

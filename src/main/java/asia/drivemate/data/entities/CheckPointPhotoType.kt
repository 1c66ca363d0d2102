/*
 * Kinds of checkpoint photo and their JSON strings.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class CheckPointPhotoType {
    @Json(name = "car_side")
    CAR_SIDE,
    /**
     * CAR_EARMARK is read and written as car_back.
     */
    @Json(name = "car_back")
    CAR_EARMARK,
    @Json(name = "car_mile")
    CAR_MILE,
    @Json(name = "car_front")
    CAR_FRONT,
    OTHER
}

/*
 * Maps notification category strings to constants, and each JSON name equals its constant's name
 * except CAR, which is read as Car.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class NotificationType {
    @Json(name = "News")
    News,
    @Json(name = "Order")
    Order,
    @Json(name = "Car")
    CAR,
    @Json(name = "Message")
    Message,
    @Json(name = "Review")
    Review,
    @Json(name = "Smartmatch")
    Smartmatch,
    @Json(name = "Trip")
    Trip,
    @Json(name = "Profile")
    Profile,
    @Json(name = "Account")
    Account,
    UnDefined
}

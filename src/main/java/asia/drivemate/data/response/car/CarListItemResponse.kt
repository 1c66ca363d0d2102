/*
 * Holds one car entry from a car-list JSON payload, with Moshi's @Json names mapping the server's
 * snake_case keys onto Kotlin properties.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json

/**
 * Only thumbnailUri and city are nullable, so only those keys may carry null; several properties
 * are renamed away from their key, e.g. trip_number becomes tripCount and is_success becomes
 * isApproved.
 */
data class CarListItemResponse(

    @Json(name = "id") val carId: String,
    @Json(name = "brand") val carBrandName: String,
    @Json(name = "model") val carModelName: String,
    @Json(name = "release_year") val releaseYear: Int,
    @Json(name = "price_per_day") val pricePerDay: Double,
    @Json(name = "thumbnail") val thumbnailUri: String?,
    @Json(name = "rating") val rating: Double,
    @Json(name = "rating_count") val ratingCount: Int,
    @Json(name = "trip_number") val tripCount: Int,
    @Json(name = "has_driver") val hasDriver: Boolean,
    @Json(name = "city") val city: String?,
    @Json(name = "publish") val published: Boolean,
    @Json(name = "is_success") val isApproved: Boolean,
    @Json(name = "is_ban") val isBaned: Boolean,
    @Json(name = "is_list_complete") val isListComplete: Boolean
)

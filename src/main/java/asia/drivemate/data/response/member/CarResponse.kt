/*
 * Moshi-mapped car listing, renaming snake_case JSON keys such as price_per_day and rating_count
 * to camelCase properties.
 */
package asia.drivemate.data.response.member

import com.squareup.moshi.Json

/**
 * tripCount is the only nullable field, and release_year is kept as a String rather than a number.
 */
data class CarResponse(
    @Json(name = "id")
    val carId: Int,
    @Json(name = "brand")
    val brandName: String,
    @Json(name = "model")
    val modelName: String,
    @Json(name = "release_year")
    val releaseYear: String,
    @Json(name = "price_per_day")
    val pricePerDay: Float,
    @Json(name = "thumbnail")
    val imageUrl: String,
    @Json(name = "rating")
    val reviewRating: Float,
    @Json(name = "rating_count")
    val ratingCount: Int,
    @Json(name = "trip_count")
    val tripCount: Int?,
)

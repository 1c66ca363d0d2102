/*
 * Holds code and display-name pairs for a rental's category, period type, channel and channel
 * reference.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

/**
 * Period-type properties serialize as rentalTypeCode and rentalTypeDisplayName, unlike their
 * property names; all eight fields are non-null.
 */
data class Rent(
    @Json(name = "rentalCategoryCode")
    val rentalCategoryCode: String,
    @Json(name = "rentalCategoryDisplayName")
    val rentalCategoryDisplayName: String,
    @Json(name = "rentalTypeCode")
    val rentalPeriodTypeCode: String,
    @Json(name = "rentalTypeDisplayName")
    val rentalPeriodTypeDisplayName: String,
    @Json(name = "rentChannelCode")
    val rentChannelCode: String,
    @Json(name = "rentChannelDisplayName")
    val rentChannelDisplayName: String,
    @Json(name = "rentChannelRefCode")
    val rentChannelRefCode: String,
    @Json(name = "rentChannelRefDisplayName")
    val rentChannelRefDisplayName: String,
)

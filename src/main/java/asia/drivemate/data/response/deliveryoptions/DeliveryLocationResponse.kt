/*
 * Moshi maps one delivery location from JSON, renaming only the underscore-prefixed keys _id and
 * _cityId.
 */
package asia.drivemate.data.response.deliveryoptions

import com.squareup.moshi.Json

/**
 * Every property is nullable and most are var, so callers must null-check each; price arrives as a
 * String, not a number.
 */
data class DeliveryLocationResponse(

    @Json(name = "_id")
    val id: String?,

    @Json(name = "name")
    var name: String?,

    @Json(name = "address")
    var address: String?,

    @Json(name = "type")
    val type: String?,

    @Json(name = "isActive")
    var isActive: Boolean?,

    @Json(name = "createdAt")
    var createdAt: String?,

    @Json(name = "updatedAt")
    var updatedAt: String?,

    @Json(name = "location")
    var location: LocationItem?,

    @Json(name = "_cityId")
    var cityId: String?,

    @Json(name = "cityCode")
    var cityCode: String?,

    @Json(name = "cityName")
    var cityName: String?,

    @Json(name = "price")
    var price: String?,

    @Json(name = "isInstantBookingAvailable")
    var isInstantBookingAvailable: Boolean?
)

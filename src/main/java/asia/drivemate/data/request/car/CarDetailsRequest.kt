/*
 * Describes a car as a JSON body whose Kotlin properties are each bound by Moshi's @Json to a wire
 * key, so a property can be renamed in Kotlin without changing the payload. Most references travel
 * as an id and name pair, with the ids under underscore-prefixed keys, and the class can be passed
 * wherever a CarRequest is expected.
 */
package asia.drivemate.data.request.car

import asia.drivemate.data.entities.FuelType
import asia.drivemate.data.entities.Picture
import asia.drivemate.data.response.metadata.CarConfigResponseItem
import com.squareup.moshi.Json

/**
 * Only licensePlate, issuingCountry, issuingCountryName, dailyPrice and monthlyPrice default to
 * null; every other property, nullable or not, must be given at construction. Some Kotlin names
 * differ from their keys: transmission is sent as isAutomaticTransmission, so true means
 * automatic, fuelType is a list sent as fuelTypes, and configItems is sent as features.
 */
data class CarDetailsRequest(
    @Json(name = "_id")
    val carId: String?,
    @Json(name = "_makeId")
    val carMakeId: String,
    @Json(name = "makeName")
    val makeName: String,
    @Json(name = "_modelId")
    val carModelId: String,
    @Json(name = "assetModelName")
    val modelName: String,
    @Json(name = "_subModelId")
    val subModelId: String,
    @Json(name = "subModelName")
    val subModelName: String,
    @Json(name = "numberOfSeats")
    val seats: Int?,
    @Json(name = "numberOfDoors")
    val doors: Int?,
    @Json(name = "fuelTypes")
    val fuelType: List<FuelType>?,
    @Json(name = "_carTypeId")
    val carTypeId: String,
    @Json(name = "carTypeName")
    val carTypeName: String,
    @Json(name = "modelYear")
    val modelYear: Int,
    @Json(name = "isAutomaticTransmission")
    val transmission: Boolean,
    @Json(name = "mileage")
    val mileage: Int?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "_gpsTypeId")
    val gpsTypeId: String?,
    @Json(name = "gpsTypeName")
    val gpsTypeName: String?,
    @Json(name = "_colorId")
    val carColorId: String?,
    @Json(name = "colorName")
    val carColorName: String?,
    @Json(name = "features")
    val configItems: List<CarConfigResponseItem>,
    @Json(name = "licensePlateNumber")
    val licensePlate: String? = null,
    @Json(name = "_issuingCountryId")
    val issuingCountry: String? = null,
    @Json(name = "issuingCountryName")
    val issuingCountryName: String? = null,
    @Json(name = "registeredYear")
    val registeredYear: Int?,
    @Json(name = "dailyPrice")
    val dailyPrice: Int? = null,
    @Json(name = "monthlyPrice")
    val monthlyPrice: Int? = null,
    @Json(name = "isInstantBookingAvailable")
    val isInstantBookingAvailable: Boolean?,
    @Json(name = "_bookingCategoryId")
    val bookingCategoryId: String,
    @Json(name = "bookingCategoryName")
    val bookingCategoryName: String,
    @Json(name = "location")
    val location: List<AssetLocation>?,
    @Json(name = "locationName")
    val locationName: String?,
    @Json(name = "pictures")
    val pictures: List<Picture>?
) : CarRequest

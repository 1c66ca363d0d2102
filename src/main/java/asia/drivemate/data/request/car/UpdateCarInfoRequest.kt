/*
 * Holds a car's editable details for Moshi JSON mapping, with each property bound to a key of the
 * same name. Country of origin, GPS type and colour each travel as a code paired with a display
 * name, and fuel types and features are lists of CarInfoItem.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

/**
 * Every property except numberOfBaggages must be passed when constructing. numberOfBaggages
 * defaults to 0, so a caller that leaves it out still gets 0 as its value. The fuelTypes and
 * features lists may be empty.
 */
data class UpdateCarInfoRequest(
    @Json(name = "countryOfOriginCode") val countryOfOriginCode: String,
    @Json(name = "countryOfOriginDisplayName") val countryOfOriginDisplayName: String,
    @Json(name = "dateOfProduction") val dateOfProduction: String,
    @Json(name = "vinNumber") val vinNumber: String,
    @Json(name = "numberOfSeats") val numberOfSeats: Int,
    @Json(name = "numberOfDoors") val numberOfDoors: Int,
    @Json(name = "isAutomaticTransmission") val isAutomaticTransmission: Boolean,
    @Json(name = "fuelTypes") val fuelTypes: List<CarInfoItem>,
    @Json(name = "mileage") val mileage: Int,
    @Json(name = "gpsTypeCode") val gpsTypeCode: String,
    @Json(name = "gpsTypeDisplayName") val gpsTypeDisplayName: String,
    @Json(name = "colorCode") val colorCode: String,
    @Json(name = "colorDisplayName") val colorDisplayName: String,
    @Json(name = "features") val features: List<CarInfoItem>,
    @Json(name = "description") val description: String,
    @Json(name = "rentalCategoryCode") val rentalCategoryCode: String,
    @Json(name = "numberOfBaggages") val numberOfBaggages: Int = 0,
)

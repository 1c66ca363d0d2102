/*
 * Holds the full set of car listing fields for a Moshi JSON body. Each property has an explicit
 * key, so renaming a Kotlin property leaves the wire format unchanged.
 */
package asia.drivemate.data.request.car

import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.Picture
import asia.drivemate.data.response.car.OtozLocation
import com.squareup.moshi.Json

/**
 * Unlike the pricing and publish bodies, this does not implement CarRequest.
 */
data class CarInfoRequest(
    @Json(name = "_id")
    val _id: String,
    @Json(name = "pictures")
    val pictures: List<Picture>,
    @Json(name = "documents")
    val documents: List<Document>,
    @Json(name = "locationName")
    val locationName: String,
    @Json(name = "location")
    var location: OtozLocation?,
    @Json(name = "licensePlateNumber")
    val licensePlate: String,
    @Json(name = "issuingCountryCode")
    val issuingCountryCode: String,
    @Json(name = "issuingCountryDisplayName")
    val issuingCountryDisplayName: String,
    @Json(name = "registeredYear")
    val registeredYear: Int?,
    @Json(name = "countryOfOriginCode")
    val countryOfOriginCode: String? = "",
    @Json(name = "countryOfOriginDisplayName")
    val countryOfOriginDisplayName: String? = "",
    @Json(name = "dateOfProduction")
    val dateOfProduction: String? = "",
    @Json(name = "vinNumber")
    val vinNumber: String? = "",
    @Json(name = "dailyPrice")
    val dailyPrice: Double,
    @Json(name = "monthlyPrice")
    val monthlyPrice: Double,
    @Json(name = "rentalCategoryCode")
    val rentalCategoryCode: String
)

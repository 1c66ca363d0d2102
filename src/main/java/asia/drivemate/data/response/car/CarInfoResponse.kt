/*
 * Holds one car's details as decoded from JSON by Moshi, with each property bound by @Json to a
 * key of the same spelling, including the underscore-prefixed id keys. The single data class
 * gathers make and model identifiers, pricing, location and pictures, registration and engine
 * data, owner details, availability windows and delivery options. Nested values reuse types from
 * the entities, metadata, delivery options and car request packages, so a change to any of those
 * shapes changes what this response accepts. Being a data class, its equality, hashCode and copy
 * cover every listed property, lists included.
 */
package asia.drivemate.data.response.car

import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.RegistrationStatus
import asia.drivemate.data.entities.StatusCode
import asia.drivemate.data.request.car.CorporateOwner
import asia.drivemate.data.request.car.IndividualOwner
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationResponse
import asia.drivemate.data.response.metadata.CarConfigResponseItem

import com.squareup.moshi.Json

/**
 * Most properties are var so a decoded car can be edited in place; the ids, names, seat and door
 * counts, fuel types, asset type fields, model year, rental category code and delivery flag are
 * val. With Moshi's Kotlin adapters, a non-null property without a default, such as makeName, must
 * be present and non-null in the JSON, and defaults fill only absent keys. For example, a body
 * lacking mileage yields 0, but "mileage": null yields null because the type is Int?. Prices
 * default to 0.0, and pictures and documents default to empty lists.
 */
data class CarInfoResponse(@Json(name = "_id") val _id: String,
                           @Json(name = "_makeId") val _makeId: String,
                           @Json(name = "makeName") val makeName: String,
                           @Json(name = "_modelId") val _modelId: String,
                           @Json(name = "assetModelName") val assetModelName: String,
                           @Json(name = "_subModelId") val _subModelId: String,
                           @Json(name = "subModelName") val subModelName: String,
                           @Json(name = "numberOfSeats") val numberOfSeats: Int,
                           @Json(name = "numberOfDoors") val numberOfDoors: Int,
                           @Json(name = "fuelTypes") val fuelTypes: List<CarConfigResponseItem>,
                           @Json(name = "assetTypeCode") val assetTypeCode: String,
                           @Json(name = "assetTypeDisplayName") val assetTypeDisplayName: String,
                           @Json(name = "modelYear") val modelYear: Int,
                           @Json(name = "isAutomaticTransmission") var isAutomaticTransmission: Boolean,
                           @Json(name = "mileage") var mileage: Int? = 0,
                           @Json(name = "description") var description: String,
                           @Json(name = "gpsTypeCode") var gpsTypeCode: String,
                           @Json(name = "gpsTypeDisplayName") var gpsTypeDisplayName: String,
                           @Json(name = "colorCode") var colorCode: String?,
                           @Json(name = "colorDisplayName") var colorDisplayName: String?,
                           @Json(name = "features") var features: List<CarConfigResponseItem>,
                           @Json(name = "licensePlateNumber") var licensePlateNumber: String? = "",
                           @Json(name = "issuingCountryCode") var issuingCountryCode: String? = "",
                           @Json(name = "issuingCountryDisplayName") var issuingCountryDisplayName: String? = "",
                           @Json(name = "registeredYear") var registeredYear: Int? = 0,
                           @Json(name = "dailyPrice") var dailyPrice: Double = 0.0,
                           @Json(name = "monthlyPrice") var monthlyPrice: Double = 0.0,
                           @Json(name = "isInstantBookingAvailable") var isInstantBookingAvailable: Boolean? = false,
                           @Json(name = "rentalCategoryCode") val rentalCategoryCode: String,
                           @Json(name = "rentalCategoryDisplayName") var rentalCategoryDisplayName: String,
                           @Json(name = "location") var location: OtozLocation?,
                           @Json(name = "pictures") var pictures: List<Photo> = emptyList(),

                           @Json(name = "vinNumber") var vinNumber: String?,
                           @Json(name = "engineCode") var engineCode: String?,
                           @Json(name = "engineSerialNumber") var engineSerialNumber: String?,
                           @Json(name = "countryOfOriginCode") var countryOfOriginCode: String?,
                           @Json(name = "countryOfOriginDisplayName") var countryOfOriginDisplayName: String?,
                           @Json(name = "dateOfProduction") var dateOfProduction: String?,
                           @Json(name = "transmissionSerialNumber") var transmissionSerialNumber: String?,
                           @Json(name = "plantCode") var plantCode: String?,
                           @Json(name = "documents") var documents: List<Document> = emptyList(),

                           @Json(name = "isAvailableForSelling") var isAvailableForSelling: Boolean = false,
                           @Json(name = "isInsuranceRequired") var isInsuranceRequired: Boolean = false,
                           @Json(name = "ownerTypeCode") var ownerTypeCode: String?,
                           @Json(name = "ownerTypeDisplayName") var ownerTypeDisplayName: String?,
                           @Json(name = "engineSize") var engineSize: Int?,

                           @Json(name = "locationName") var locationName: String?,

                           @Json(name = "statusCode") var statusCode: StatusCode?,
                           @Json(name = "statusDisplayName") var statusDisplayName: String?,
                           @Json(name = "registrationStatus") var registrationStatus: RegistrationStatus?,
                           @Json(name = "driverSpokenLanguages")
                           var driverSpokenLanguages: List<CarConfigResponseItem>?,

                           @Json(name = "individualOwner") var individualOwner: IndividualOwner?,
                           @Json(name = "corporateOwner") var corporateOwner: CorporateOwner?,
                           @Json(name = "unAvailableDates") var unAvailableDates: List<String>?,
                           @Json(name = "isUnlist") var isUnlist: Boolean? = false,
                           @Json(name = "canBeProvidedAnyTime") var canBeProvidedAnyTime: Boolean? = false,
                           @Json(name = "canBeProvidedFrom") var canBeProvidedFrom: String?,
                           @Json(name = "canBeProvidedTo") var canBeProvidedTo: String?,
                           @Json(name = "deliveryLocations") var deliveryLocations: List<DeliveryLocationResponse>?,
                           @Json(name = "isDeliveryServiceAvailable") val isDeliveryServiceAvailable: Boolean?)

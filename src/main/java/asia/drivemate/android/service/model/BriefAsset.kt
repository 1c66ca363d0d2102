/*
 * Holds one vehicle listing as Gson reads it from JSON or writes it to JSON. Each @SerializedName
 * pins a property to its exact wire key, so renaming a Kotlin property leaves the JSON unchanged.
 * The listing gathers vehicle identity, pricing, location, availability windows, photos, features,
 * delivery options and owner data into one flat object. Identity and catalogue fields are
 * read-only. Pricing, location, media and availability settings are mutable, so code holding an
 * instance can edit them in place.
 */
package asia.drivemate.android.service.model

import asia.drivemate.data.request.car.CorporateOwner
import asia.drivemate.data.request.car.IndividualOwner
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property, and
 * equality delegates to each property's own equals. Only one property name differs from its key:
 * JSON "numberOfBaggages" maps to noOfBaggages, so a search by wire key must go through the
 * annotations. Nullable properties, such as unAvailableDates, the three advance-notice values,
 * slug and both owner variants, may be absent, while the rest are typed as always present. The
 * three provision-window properties default to true, null and null for callers that build the
 * class directly in Kotlin.
 */
data class BriefAsset(
    @SerializedName("_id")
    val id: String,
    @SerializedName("_makeId")
    val _makeId: String,
    @SerializedName("makeName")
    val makeName: String,
    @SerializedName("_modelId")
    val _modelId: String,
    @SerializedName("assetModelName")
    val assetModelName: String,
    @SerializedName("_subModelId")
    val _subModelId: String,
    @SerializedName("subModelName")
    val subModelName: String,
    @SerializedName("modelYear")
    val modelYear: Int,
    @SerializedName("numberOfSeats")
    val numberOfSeats: Int,
    @SerializedName("numberOfDoors")
    val numberOfDoors: Int,
    @SerializedName("assetTypeCode")
    val assetTypeCode: String,
    @SerializedName("assetTypeDisplayName")
    val assetTypeDisplayName: String,
    @SerializedName("isAutomaticTransmission")
    var isAutomaticTransmission: Boolean,
    @SerializedName("mileage")
    var mileage: Double,
    @SerializedName("licensePlateNumber")
    var licensePlateNumber: String,
    @SerializedName("location")
    var location: OtozLocation,
    @SerializedName("locationName")
    var locationName: String,
    @SerializedName("dailyPrice")
    var dailyPrice: Double,
    @SerializedName("monthlyPrice")
    var monthlyPrice: Double,
    @SerializedName("description")
    var description: String,
    @SerializedName("gpsTypeCode")
    var gpsTypeCode: String,
    @SerializedName("gpsTypeDisplayName")
    var gpsTypeDisplayName: String,
    @SerializedName("colorCode")
    var colorCode: String,
    @SerializedName("colorDisplayName")
    var colorDisplayName: String,
    @SerializedName("rentalCategoryCode")
    val rentalCategoryCode: String,
    @SerializedName("rentalCategoryDisplayName")
    var rentalCategoryDisplayName: String,
    @SerializedName("statusCode")
    var statusCode: String,
    @SerializedName("statusDisplayName")
    var statusDisplayName: String,
    @SerializedName("canBeProvidedAnyTime")
    var canBeProvidedAnyTime: Boolean = true,
    @SerializedName("canBeProvidedFrom")
    var canBeProvidedFrom: String? = null,
    @SerializedName("canBeProvidedTo")
    var canBeProvidedTo: String? = null,
    @SerializedName("unAvailableDates")
    val unAvailableDates: List<String>?,
    @SerializedName("fuelTypes")
    val fuelTypes: List<AssetSpecs>,
    @SerializedName("pictures")
    var pictures: List<Photo>,
    @SerializedName("deliveryLocations")
    var deliveryLocations: List<DeliveryLocation>,
    @SerializedName("bookedDates")
    val bookedDates: List<String>,
    @SerializedName("features")
    var features: List<Feature>,
    @SerializedName("totalCompletedTrips")
    val totalCompletedTrips: Int,
    @SerializedName("ownerDetails")
    val ownerDetails: OwnerDetails,
    @SerializedName("isInsuranceRequired")
    var isInsuranceRequired: Boolean,
    @SerializedName("isDeliveryServiceAvailable")
    var isDeliveryServiceAvailable: Boolean,
    @SerializedName("avgStarRating")
    var avgStarRating: Double,
    @SerializedName("individualOwner")
    var individualOwner: IndividualOwner?,
    @SerializedName("corporateOwner")
    var corporateOwner: CorporateOwner?,
    @SerializedName("numberOfBaggages")
    var noOfBaggages: Int,
    @SerializedName("advanceNoticeInHours")
    var advanceNoticeInHours: Double?,
    @SerializedName("advanceNoticeValue")
    var advanceNoticeValue: Double?,
    @SerializedName("advanceNoticeTimeUnit")
    var advanceNoticeTimeUnit: String?,
    @SerializedName("isInstantBookingAvailable")
    var isInstantBookingAvailable: Boolean?,
    @SerializedName("deliveryLocationsMatched")
    var deliveryLocationsMatched: List<DeliveryLocation>?,
    @SerializedName("ownerIsSuperHost")
    var ownerIsSuperHost: Boolean?,
    @SerializedName("ownerName")
    var ownerName: String,
    @SerializedName("slug")
    var slug: String?
)

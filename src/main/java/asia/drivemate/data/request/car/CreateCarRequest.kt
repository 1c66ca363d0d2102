/*
 * Holds the JSON body for creating a car as one Moshi-mapped data class, pairing each Kotlin
 * property with a wire key through its @Json annotation. Several keys differ from the property
 * names, so renaming a property is safe, but changing an annotation changes the JSON. Make, model
 * and sub-model each carry both an ID and a display name.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

/**
 * Example: transmission = true is written as "isAutomaticTransmission": true. A caller who leaves
 * out the last four arguments gets insurance required, isUnlist false, active true and a null _id.
 */
data class CreateCarRequest(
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
    @Json(name = "modelYear")
    val modelYear: Int,
    @Json(name = "numberOfSeats")
    val seats: Int,
    @Json(name = "numberOfDoors")
    val doors: Int,
    @Json(name = "isAutomaticTransmission")
    val transmission: Boolean,
    @Json(name = "fuelTypes")
    val fuelType: List<CarInfoItem>?,
    @Json(name = "mileage")
    val mileage: Int?,
    @Json(name = "gpsTypeCode")
    val gpsTypeCode: String,
    @Json(name = "gpsTypeDisplayName")
    val gpsTypeDisplayName: String,
    @Json(name = "driverSpokenLanguages")
    val driverSpokenLanguages: List<CarInfoItem>?,
    @Json(name = "colorCode")
    val colorCode: String,
    @Json(name = "colorDisplayName")
    val colorDisplayName: String?,
    @Json(name = "assetTypeCode")
    val assetTypeCode: String,
    @Json(name = "assetTypeDisplayName")
    val assetTypeDisplayName: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "features")
    val configItems: List<CarInfoItem>,
    @Json(name = "rentalCategoryCode")
    val rentalCategoryCode: String,
    @Json(name = "rentalCategoryDisplayName")
    val rentalCategoryDisplayName: String,
    @Json(name = "ownerTypeCode")
    val ownerTypeCode: String,
    @Json(name = "ownerTypeDisplayName")
    val ownerTypeDisplayName: String,

    @Json(name = "isInsuranceRequired")
    val isInsuranceRequired: Boolean = true,
    @Json(name = "isUnlist")
    val isUnlist: Boolean = false,
    @Json(name = "isActive")
    val isActive: Boolean = true,
    @Json(name = "_id")
    val _id: String? = null
)

/*
 * Carries one default vehicle suggestion decoded from JSON by Moshi, with each property read from
 * the key named in its @Json annotation. Make, model and sub-model each come as an id plus a name,
 * while category, transmission and asset type each come as a code plus a display name. The nested
 * lists reuse the CarConfigResponseItem, Insurance and SuggestedPrice types.
 */
package asia.drivemate.data.response

import asia.drivemate.data.response.metadata.CarConfigResponseItem
import com.squareup.moshi.Json

/**
 * Only suggestedPrices is declared nullable, so every other field is typed as always present;
 * depositAmount is held as a String, not a number.
 */
data class AssetDefaultSuggestions(
    @Json(name = "_id") val _id: String,
    @Json(name = "isActive") val isActive: Boolean,
    @Json(name = "vehicleCategoryCode") val vehicleCategoryCode: String,
    @Json(name = "vehicleCategoryDisplayName") val vehicleCategoryDisplayName: String,
    @Json(name = "_makeId") val _makeId: String,
    @Json(name = "makeName") val makeName: String,
    @Json(name = "_modelId") val _modelId: String,
    @Json(name = "assetModelName") val assetModelName: String,
    @Json(name = "_subModelId") val _subModelId: String,
    @Json(name = "subModelName") val subModelName: String,
    @Json(name = "transmissionTypeCode") val transmissionTypeCode: String,
    @Json(name = "transmissionTypeDisplayName") val transmissionTypeDisplayName: String,
    @Json(name = "numberOfSeats") val numberOfSeats: Int,
    @Json(name = "numberOfDoors") val numberOfDoors: Int,
    @Json(name = "fuelTypes") val fuelTypes: List<CarConfigResponseItem>,
    @Json(name = "assetTypeCode") val assetTypeCode: String,
    @Json(name = "assetTypeDisplayName") val assetTypeDisplayName: String,
    @Json(name = "insurances") val insurances: List<Insurance>,
    @Json(name = "suggestedPrices") val suggestedPrices: List<SuggestedPrice>?,
    @Json(name = "depositAmount") val depositAmount: String
)

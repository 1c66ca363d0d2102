/*
 * Models a listed vehicle as Moshi reads it from JSON, mapping keys such as _makeId to plain
 * property names.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

/**
 * Only _assetId, isApproved and isInsuranceRequired may be null; numberOfTrips, isApproved and
 * isInsuranceRequired are var, so they can change after parsing.
 */
data class Asset(
    @Json(name = "_assetId") val _assetId: String?,
    @Json(name = "_makeId") val makeId: String,
    @Json(name = "_modelId") val modelId: String,
    @Json(name = "_subModelId") val subModelId: String,
    @Json(name = "makeName") val makeName: String,
    @Json(name = "assetModelName") val assetModelName: String,
    @Json(name = "subModelName") val subModelName: String,
    @Json(name = "modelYear") val modelYear: Int,
    @Json(name = "pictures") val pictures: List<Picture>,
    @Json(name = "numberOfTrips") var numberOfTrips: Int = 0,
    @Json(name = "isApproved") var isApproved: Boolean?,
    @Json(name = "isInsuranceRequired") var isInsuranceRequired: Boolean? = false
)

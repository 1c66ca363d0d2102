/*
 * Describes the asset a review refers to: make, model, sub-model and owner identifiers, their
 * display names, model year and pictures, mapped by Moshi from JSON.
 */
package asia.drivemate.data.response.myreviews

import asia.drivemate.data.entities.Picture
import com.squareup.moshi.Json

/**
 * The properties makeId, modelId and subModelId drop the leading underscore of their JSON keys;
 * only _assetId and pictures accept null, and pictures defaults to null.
 */
data class ReviewAsset(
    @Json(name="_assetId")
    val _assetId : String?,
    @Json(name="_makeId")
    val makeId : String,
    @Json(name="_modelId")
    val modelId : String,
    @Json(name="_subModelId")
    val subModelId : String,
    @Json(name="_ownerId")
    val _ownerId : String,
    @Json(name="makeName")
    val makeName : String,
    @Json(name="assetModelName")
    val assetModelName : String,
    @Json(name="subModelName")
    val subModelName : String,
    @Json(name="modelYear")
    val modelYear : Int,
    @Json(name="pictures")
    val pictures : List<Picture>?=null
)

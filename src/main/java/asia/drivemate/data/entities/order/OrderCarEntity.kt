/*
 * Describes an order's car, renaming JSON keys such as assetModelName and modelYear to carModel
 * and releaseYear.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderCarEntity(
    @Json(name = "pictures")
    val photos: List<OrderPhotos>,

    @Json(name = "makeName")
    val makeName: String,

    @Json(name = "assetModelName")
    val carModel: String,

    @Json(name = "subModelName")
    val carSubModel: String,

    @Json(name = "modelYear")
    val releaseYear: String,
)

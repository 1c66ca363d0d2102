/*
 * Groups a list of RefData lookups under one reference type, decoded from JSON with the type's ID,
 * code, names, description and active flag.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class RefDataResponse(
    @Json(name = "_id")
    val _id: String,
    @Json(name = "typeCode")
    val typeCode: String,
    @Json(name = "lookups")
    val lookups: List<RefData>,
    @Json(name = "typeDescription")
    val typeDescription: String,
    @Json(name = "typeDisplayName")
    val typeDisplayName: String,
    @Json(name = "typeName")
    val typeName: String,
    @Json(name = "isActive")
    val isActive: Boolean
)

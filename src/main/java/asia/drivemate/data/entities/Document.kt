/*
 * Describes an uploaded document by name, code and path, plus whether it is verified; it is
 * Serializable, so Java serialization can write it.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Only name is non-null; isVerified defaults to false.
 */
data class Document(
    @Json(name = "_id")
    val _id: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "displayName")
    val displayName: String?,
    @Json(name = "name")
    val name: String,
    @Json(name = "path")
    val path: String?,
    @Json(name = "isVerified")
    val isVerified: Boolean? = false
) : Serializable

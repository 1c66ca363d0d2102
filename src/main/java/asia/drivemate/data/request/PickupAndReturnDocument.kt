/*
 * Describes one document in a car pickup or return step, mapped to JSON by Moshi.
 */
package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Unlike PayslipDocument, path is never null here and has no upload time.
 */
data class PickupAndReturnDocument(
    @Json(name = "_id") val _id: String? = "",
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "isVerified") val isVerified: Boolean,
    @Json(name = "path") val path: String = ""
)

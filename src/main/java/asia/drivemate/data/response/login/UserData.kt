/*
 * Holds the user profile nested in a login reply, where Moshi reads each property from the JSON
 * key named in its @Json annotation.
 */
package asia.drivemate.data.response.login

import com.squareup.moshi.Json

/**
 * With Moshi's Kotlin adapters, each String field must arrive present and non-null or parsing
 * fails, while String? fields such as firstName or profilePicture may be missing or null.
 */
data class UserData(
    @Json(name = "userID") val userID: String,
    @Json(name = "email") val email: String,
    @Json(name = "type") val type: String,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "phoneNumber") val phoneNumber: String,
    @Json(name = "ownerTypeCode") val ownerTypeCode: String?,
    @Json(name = "ownerTypeDisplayName") val ownerTypeDisplayName: String?,
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "countryDisplayName") val countryDisplayName: String,
    @Json(name = "stateCode") val stateCode: String,
    @Json(name = "stateDisplayName") val stateDisplayName: String,
    @Json(name = "defaultLanguageCode") val defaultLanguageCode: String?,
    @Json(name = "defaultLanguageDisplayName") val defaultLanguageDisplayName: String?,
    @Json(name = "profilePicture") val profilePicture: String?
)

/*
 * Carries the order's owner as nested in the order detail JSON.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

/**
 * Only phoneNumber and the two owner type fields are non-null; firstName, lastName and companyName
 * may each be absent, so display code must handle nulls.
 */
data class Owner(
    @Json(name = "_id")
    val _id: String?,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "companyName")
    val companyName: String?,
    @Json(name = "phoneNumber")
    val phoneNumber: String,
    @Json(name = "profilePicture")
    val profilePicture: String?,
    @Json(name = "ownerTypeCode")
    val ownerTypeCode: String,
    @Json(name = "ownerTypeDisplayName")
    val ownerTypeDisplayName: String

)

/*
 * Holds profile fields that Moshi maps to JSON.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

/**
 * aboutMe, isCorporate, livingPlace and profilePicture use JSON keys about, isCorporateUser, home
 * and picture; dateOfBirth may be null yet has no default.
 */
data class UpdateUserInfoRequest(
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "phoneNumber")
    val phoneNumber: String,
    @Json(name = "about")
    val aboutMe: String? = null,
    @Json(name = "isCorporateUser")
    val isCorporate: Boolean,
    @Json(name = "dateOfBirth")
    val dateOfBirth: String?,
    @Json(name = "gender")
    val gender: String,
    @Json(name = "work")
    val work: String? = null,
    @Json(name = "home")
    val livingPlace: String? = null,
    @Json(name = "picture")
    val profilePicture: String? = null
)

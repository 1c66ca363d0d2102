/*
 * Holds a renter's name, company, contact details and profile picture, mapped by Moshi from JSON.
 */
package asia.drivemate.data.response.myreviews

import com.squareup.moshi.Json

/**
 * Every field accepts null except phoneNumber.
 */
data class Renter(
    @Json(name="firstName")
    val firstName : String?,
    @Json(name="lastName")
    val lastName : String?,
    @Json(name="companyName")
    val companyName : String?,
    @Json(name="email")
    val email : String?,
    @Json(name="phoneNumber")
    val phoneNumber : String,
    @Json(name="profilePicture")
    val profilePicture : String?
)

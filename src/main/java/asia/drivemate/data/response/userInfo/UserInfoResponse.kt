/*
 * Holds the user profile returned by the API, including attached documents and the nested owner
 * block. Moshi binds each property to the key in its @Json annotation, so some Kotlin names differ
 * from the wire keys: aboutMe reads about, confirmPhone reads phoneNumberVerificationStatus, and
 * emailConfirm reads emailVerificationStatus. The same type is returned both by
 * AccountRepository.getUserInfo and by DocumentsRepository.getDocuments.
 */
package asia.drivemate.data.response.userInfo

import asia.drivemate.data.entities.Document

import com.squareup.moshi.Json

import org.threeten.bp.LocalDate

open class UserInfoResponse(
        @Json(name = "userID") val id: String,
        @Json(name = "type") val type: String?,
        @Json(name = "email") val email: String,
        @Json(name = "phoneNumber") val phoneNumber: String,
        @Json(name = "profilePicture") val profilePicture: String?,
        @Json(name = "docs") val docs: List<Document>,
        @Json(name = "countryCode") val countryCode: String?,
        @Json(name = "countryDisplayName") val countryDisplayName: String?,
        @Json(name = "firstName") val firstName: String?,
        @Json(name = "companyName") val companyName: String?,
        @Json(name = "lastName") val lastName: String?,
        @Json(name = "work") val work: String?,
        @Json(name = "home") val home: String?,
        @Json(name = "gender") val gender: String?,
        @Json(name = "about") val aboutMe: String?,
        @Json(name = "defaultLanguageCode") val defaultLanguageCode: String?,
        @Json(name = "phoneNumberVerificationStatus") val confirmPhone: String,
        @Json(name = "emailVerificationStatus") val emailConfirm: String,
        @Json(name = "dateOfBirth") val birthDate: LocalDate?,
        @Json(name = "owner") val owner: ProfileOwner?)

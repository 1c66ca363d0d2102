/*
 * Moshi model of the user record returned after a password change, binding JSON keys such as
 * "_id", "isLocked" and "__v" to Kotlin properties through @Json.
 */
package asia.drivemate.data.response.ChangePassword

import com.squareup.moshi.Json

/**
 * The "refreshToken" key is read as a single String into tokens, and "socialProvide" as a nested
 * SocialProvider object.
 */
data class ChangePasswordResponse(
                                 @Json(name = "_id")
                                 val _id: String,
                                 @Json(name = "password")
                                 val password: String,
                                 @Json(name = "email")
                                 val email: String,
                                 @Json(name = "socialProvide")
                                 val provider: SocialProvider,
                                 @Json(name = "refreshToken")
                                 val tokens: String,
                                 @Json(name = "isLocked")
                                 val locked: Boolean,
                                 @Json(name = "__v")
                                 val v: Int)

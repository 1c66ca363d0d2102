/*
 * Moshi maps one chat member's JSON object onto this class; memberType and profilePicture fall
 * back to empty strings when their keys are absent.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

data class MessageMemberResponse(@Json(name = "_memberId") val _id: String,
                                 @Json(name = "firstName") val firstName: String?,
                                 @Json(name = "lastName") val lastName: String?,
                                 @Json(name = "memberType") val memberType: String? = "",
                                 @Json(name = "profilePicture") val profilePicUri: String? = "") {
    /**
     * Recomputed on each read from firstName and lastName joined by one space, with no backing
     * field, so Moshi doesn't parse it and equals ignores it.
     */
    val name get() = "$firstName $lastName"
}

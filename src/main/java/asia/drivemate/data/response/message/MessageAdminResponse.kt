/*
 * Moshi-mapped admin participant in a conversation, whose JSON key _adminId is read into the _id
 * property.
 */
package asia.drivemate.data.response.message

import com.squareup.moshi.Json

data class MessageAdminResponse(
    @Json(name = "_adminId")
    val _id: String,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "memberType")
    val memberType: String? = "",
    @Json(name = "profilePicture")
    val profilePicUri: String? = ""
) {
    /**
     * Null parts become empty and the space is always inserted, so a lastName of "Lee" alone gives
     * " Lee".
     */
    val name: String
        get() = (firstName ?: "") + " " + (lastName ?: "")
}

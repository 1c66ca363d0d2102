/*
 * Holds an order member's nullable name parts and profile picture.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderMemberEntity(
    @Json(name = "firstName")
    val firstName: String?,

    @Json(name = "lastName")
    val lastName: String?,

    @Json(name = "profilePicture")
    val profileImageUri: String?,
) {
    /**
     * Joins the names with one space; a null part prints as the text "null".
     */
    fun getName() = "$firstName $lastName"
}

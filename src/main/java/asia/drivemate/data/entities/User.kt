/*
 * Describes a user's profile; only imageURL may be null.
 */
package asia.drivemate.data.entities

import org.threeten.bp.LocalDate

data class User(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val birthDay: LocalDate,
    val imageURL: String?
) {

    /**
     * Joins first and last name with one space between them.
     */
    @Suppress("unused")
    val fullName: String get() = "$firstName $lastName"
}

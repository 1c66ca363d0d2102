/*
 * Holds one review: the reviewing user, the review text and its date.
 */
package asia.drivemate.data.entities

import org.threeten.bp.LocalDate

data class Review(
    val reviewer: User,
    val reviewText: String,
    val reviewDate: LocalDate
)

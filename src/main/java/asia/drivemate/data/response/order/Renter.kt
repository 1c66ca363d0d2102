/*
 * Holds the renter part of an order response, as parsed by Moshi.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.entities.Document
import com.squareup.moshi.Json

/**
 * Each text field is nullable, while docs is declared as a non-null list of Document.
 */
data class Renter(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "companyName") val companyName: String?,
    @Json(name = "profilePicture") val profilePicture: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "docs") val renterDocs: List<Document>,
)

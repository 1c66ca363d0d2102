/*
 * Moshi-mapped payload whose keys are camelCase, unlike the snake_case entities, and isVerified is
 * false unless the caller sets it.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

data class LinkDocumentRequest(
    @Json(name = "code")
    val code: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "isVerified")
    val isVerified: Boolean = false
)

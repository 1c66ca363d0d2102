/*
 * Describes one reference lookup entry decoded from JSON: a code, names, description and active
 * flag.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class RefData(
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "isActive")
    val isActive: Boolean
)

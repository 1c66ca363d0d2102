/*
 * Holds one language's disclaimer heading and body text, each mapped from its JSON key by Moshi.
 */
package asia.drivemate.data.response.consentform

import com.squareup.moshi.Json

data class DisclaimerContent(
    @Json(name = "language") val language: String,
    @Json(name = "heading") val heading: String,
    @Json(name = "body") val body: String
)

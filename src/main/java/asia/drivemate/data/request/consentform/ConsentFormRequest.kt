/*
 * Request body for recording a user's answer to a disclaimer, serialized by Moshi with the keys
 * given in each @Json annotation.
 */
package asia.drivemate.data.request.consentform

import com.squareup.moshi.Json

data class ConsentFormRequest(
    @Json(name = "email")
    val email: String?,
    @Json(name = "_disclaimerId")
    val disclaimerId: String,
    @Json(name = "disclaimerVersion")
    val version: Double,
    @Json(name = "disclaimerType")
    val disclaimerType: String,
    @Json(name = "hasUserAgreed")
    val hasAgreed: Boolean,
)

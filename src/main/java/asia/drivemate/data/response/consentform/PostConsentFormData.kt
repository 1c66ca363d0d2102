/*
 * Records a user's stored answer to a disclaimer, linking the user ID to the disclaimer's ID,
 * version and type, along with whether the user agreed.
 */
package asia.drivemate.data.response.consentform

import com.squareup.moshi.Json

data class PostConsentFormData(
    @Json(name = "_id") val id: String,
    @Json(name = "hasUserAgreed") val hasUserAgreed: Boolean,
    @Json(name = "_userId") val userId: String,
    @Json(name = "_disclaimerId") val disclaimerId: String,
    @Json(name = "disclaimerVersion") val disclaimerVersion: Int,
    @Json(name = "disclaimerType") val disclaimerType: String,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "updatedAt") val updatedAt: String
)

/*
 * Moshi model of the nested "socialProvide" object, holding one provider string.
 */
package asia.drivemate.data.response.ChangePassword

import com.squareup.moshi.Json

data class SocialProvider(
        @Json(name = "provider")
        val provider: String)

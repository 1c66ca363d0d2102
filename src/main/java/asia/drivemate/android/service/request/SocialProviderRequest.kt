/*
 * Immutable Gson payload of three required strings, nested inside RegisterReqeuset under the
 * socialProvider key.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class SocialProviderRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("provider")
    val provider: String
)

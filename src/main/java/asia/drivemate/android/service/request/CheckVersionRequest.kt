/*
 * Request body carrying a version string and channel, serialized by Gson.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class CheckVersionRequest(
    @SerializedName("version") val version: String,
    @SerializedName("channel") val channel: String
)

/*
 * Gson envelope whose JSON data object is read into versionInfo.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName(value = "data")
    val versionInfo: VersionResponse
)

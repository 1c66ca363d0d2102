/*
 * Pairs the Android and web version records from one JSON reply.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("android") val androidVersion: Version,
    @SerializedName("web") val webServiceVersion: Version
)

/*
 * Gson model of a code paired with its human-readable display name.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class AssetSpecs(
        @SerializedName(value = "code")
        val code: String,
        @SerializedName(value = "displayName")
        val displayName: String
)

/*
 * Describes one version record from the JSON, with flags for whether an update exists and whether
 * it is major.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class Version(
    @SerializedName("version") val version: String,
    @SerializedName("last_updated") val lastUpdated: String,
    @SerializedName("is_update") val isUpdate: Boolean,
    @SerializedName("is_major_change") val isMajorChange: Boolean
)

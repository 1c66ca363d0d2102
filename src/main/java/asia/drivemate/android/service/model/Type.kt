/*
 * Describes one type entry parsed from JSON by Gson, pairing a code with its name, display name,
 * description and active flag; additionalInfo and createdOn are nullable, and both timestamps stay
 * raw strings.
 */
package asia.drivemate.android.service.model

import asia.drivemate.data.response.metadata.AdditionalInfo
import com.google.gson.annotations.SerializedName

data class Type(
        @SerializedName("code") val code: String,
        @SerializedName("name") val name: String,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("description") val description: String,
        @SerializedName("additionalInfo") val additionalInfo: AdditionalInfo?,
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("createdOn") val createdOn: String?,
        @SerializedName("updatedOn") val updatedOn: String)

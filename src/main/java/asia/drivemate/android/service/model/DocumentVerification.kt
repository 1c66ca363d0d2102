/*
 * Describes one document's verification state as decoded by Gson; the JSON key _id fills id, and
 * only path is declared nullable.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class DocumentVerification(
    @SerializedName("isVerified") val isVerified: Boolean,
    @SerializedName("_id") val id: String,
    @SerializedName("code") val code: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("name") val name: String,
    @SerializedName("path") val path: String?
)

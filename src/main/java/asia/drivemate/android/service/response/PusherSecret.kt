/*
 * Carries a Pusher API key and cluster name, read from JSON keys that match the property names
 * exactly.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class PusherSecret(
    @SerializedName("pushserApiKey")
    val pushserApiKey: String,
    @SerializedName("pusherCluster")
    val pusherCluster: String
)

/*
 * Gson reads the JSON field iframeUrl into one immutable string.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class OwnerDashboard(
    @SerializedName("iframeUrl")
    val iframeUrl: String
)

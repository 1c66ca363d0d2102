/*
 * Request body carrying one player identifier under the JSON key player_id.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class LogoutRequest(
    @SerializedName("player_id") val playerId: String
)

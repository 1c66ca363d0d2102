/*
 * Request body carrying a single identifier under the JSON key fbid.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class LoginFbRequest(
    @SerializedName("fbid") val fbid: String
)

/*
 * Carries four required device-description strings, which Gson writes under JSON keys identical to
 * the property names.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

data class OneSignalRequest (
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceModel")
    val deviceModel: String,
    @SerializedName("deviceOS")
    val deviceOS: String,
    @SerializedName("deviceType")
    val deviceType: String
)

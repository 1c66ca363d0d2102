/*
 * Moshi sends two strings under the qr_data and send_from keys.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class CarCheckPointRequest(
    @Json(name = "qr_data") val mQrData: String,
    @Json(name = "send_from") val mSendFrom: String
)

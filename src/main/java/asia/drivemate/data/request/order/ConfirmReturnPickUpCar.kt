/*
 * Body sending QR data under qr_data; the value may be null.
 */
package asia.drivemate.data.request.order

import com.squareup.moshi.Json

data class ConfirmReturnPickUpCar (
    @Json(name = "qr_data") val mQrData: String?
)

/*
 * Moshi reads the insurance option nested in a car model, with its price held as a Double.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderModelInsuranceEntity(
    @Json(name = "id") val carInsuranceId: Int,
    @Json(name = "name") val name: String,
    @Json(name = "price") val price: Double
)

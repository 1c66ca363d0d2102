/*
 * Holds a car model that Moshi parses from JSON, renaming the keys id and name and nesting the
 * type, insurance and deposit objects.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OrderModelEntity(
    @Json(name = "id") val carModelId: Int,
    @Json(name = "name") val carModelName: String,
    @Json(name = "type") val carType: OrderModelTypeEntity,
    @Json(name = "insurance") val carInsurance: OrderModelInsuranceEntity,
    @Json(name = "deposit") val carDeposit: OrderModelDepositEntity
)

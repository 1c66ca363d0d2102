/*
 * Carries the car on an order as Gson maps it from JSON fields.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * The brandId and modelId keys hold whole Brand and OrderModel objects here, not plain numeric
 * ids.
 */
data class OrderCar(
    @SerializedName("id") val id: Int,
    @SerializedName("owner") val owner: User,
    @SerializedName("brandId") val brand: Brand,
    @SerializedName("modelId") val model: OrderModel,
    @SerializedName("release_year") val year: Int,
    @SerializedName("pictures") val thumbnail: String,
)

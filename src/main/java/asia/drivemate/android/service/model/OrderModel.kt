/*
 * Carries the car model on an order as Gson maps it; insurance and deposit stay null when the JSON
 * omits them.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class OrderModel(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("insuranceId")
    val insurance: Insurance? = null,
    @SerializedName("deposit") val deposit: Deposit? = null,
)

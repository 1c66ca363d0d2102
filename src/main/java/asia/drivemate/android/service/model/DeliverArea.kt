/*
 * Pairs a delivery distance with its price, both parsed as JSON integers.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class DeliverArea(
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("price")
    val price: Int
)

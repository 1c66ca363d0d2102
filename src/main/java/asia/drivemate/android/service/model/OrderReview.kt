/*
 * Plain data holder for a reviewable order, filled from JSON by Gson through the serialized names
 * on each field.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The JSON key pictures feeds a single thumbnail string, typeId feeds type, and status stays a raw
 * string, not an OrderStatus.
 */
data class OrderReview(
    @SerializedName("id")
    val id: Int,
    @SerializedName("car")
    val car: CarReview,
    @SerializedName("customer")
    val customer: User,
    @SerializedName("car_owner")
    val carOwner: User,
    @SerializedName("order_id")
    val orderID: String,
    @SerializedName("pickup_at")
    val pickUpAt: Date,
    @SerializedName("return_at")
    val returnAt: Date,
    @SerializedName("pictures")
    val thumbnail:String,
    @SerializedName("typeId")
    val type:String,
    @SerializedName("status")
    val status:String
)

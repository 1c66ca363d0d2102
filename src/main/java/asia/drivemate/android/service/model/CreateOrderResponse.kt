/*
 * Holds the server's reply to creating an order, with each property filled by Gson from the JSON
 * key named in its @SerializedName. The class is also a Parcelable, so the reply can be passed
 * between Android components. PaperParcel's generated code writes and reads the parcel, and the
 * Parcelable contract reaches that code through CREATOR. In Kotlin's types only message and
 * pickUpAddress may be null.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * This annotation has PaperParcel generate a class named PaperParcelCreateOrderResponse at build
 * time. CREATOR below refers to that class by name, so renaming this class also changes the name
 * the companion must use.
 */
@PaperParcel
data class CreateOrderResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("member")
    val member: Int,
    @SerializedName("car")
    val car: Int,
    @SerializedName("order_id")
    val orderID: String,
    @SerializedName("pickup_at")
    val pickUpAt: Date,
    @SerializedName("return_at")
    val returnAt: Date,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("price_per_day")
    val pricePerDay: Double,
    @SerializedName("total_period")
    val period: Int,
    @SerializedName("total_price")
    val totalPrice: Double,
    @SerializedName("fee")
    val serviceFee: Double,
    @SerializedName("vat")
    val vat: Double,
    @SerializedName("vat_amount")
    val vatAmount: Double,
    @SerializedName("insurance_amount")
    val insurance: Double,
    @SerializedName("price_per_day_after_discount")
    val pricePerDayDiscount: Double,
    @SerializedName("total_price_after_discount")
    val totalPriceDiscount: Double,
    @SerializedName("discount_amount")
    val discountAmount: Double,
    @SerializedName("discount_percent")
    val discountPercent: Double,
    @SerializedName("promotion_amount")
    val promotionAmount: Double,
    @SerializedName("total_amount")
    val totalAmount: Double,
    @SerializedName("day_hold")
    val dayHold: Int,
    @SerializedName("hold_amount")
    val holdAmount: Double,
    @SerializedName("message")
    val message: String?,
    @SerializedName("pickup_address")
    val pickUpAddress: String?,
    @SerializedName("pickup_location")
    val pickupLocation: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("is_delivery")
    val isDelivery: Boolean,
    @SerializedName("delivery_fee")
    val deliveryFee: Double,
    @SerializedName("amount_after_commission")
    val amountAfterCommission: Double,
    @SerializedName("status")
    val status: String
) : PaperParcelable {

    // Android finds a Parcelable's creator by looking for a static field named exactly CREATOR on
    // the class, so this companion must keep that name.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderResponse> = PaperParcelCreateOrderResponse.CREATOR
    }

}

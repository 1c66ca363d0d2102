/*
 * Turns a message order response from the network layer into MessageOrder, a Parceler bean that
 * can travel in a Parcel through its hand-written wrapper. The companion factory copies the order
 * fields, fills nullable ones with fallbacks and converts the status to its parcel form.
 */
package asia.drivemate.data.android.models.messages

import asia.drivemate.data.android.models.OrderStatusParcel
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.response.message.MessageOrderResponse
import asia.drivemate.data.response.myreviews.ReviewAsset
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.threeten.bp.LocalDateTime

/**
 * The wrapper's read passes values into this constructor by position, in the same sequence its
 * write emits them, so adding or reordering parameters needs matching edits in both.
 */
@Parcel(Parcel.Serialization.BEAN)
data class MessageOrder @ParcelConstructor constructor(val orderId: Int,
                                                       val orderDisplayId: String,
                                                       val pickUpAt: LocalDateTime,
                                                       val returnAt: LocalDateTime,
                                                       val thumbnailUri: String,
                                                       val totalPriceAfterDiscount: Double,
                                                       val car: MessageCar,
                                                       val status: OrderStatusParcel) {
    companion object {
        fun fromMessageOrderResponse(response: MessageOrderResponse): MessageOrder {
            val orderId = response.orderId
            val orderDisplayId = response.orderDisplayId
            val pickUpTime = response.pickUpAt
            val returnTime = response.returnAt
            // A null thumbnail becomes an empty string because the property is non-null.
            val thumbnailUri = response.thumbnailUri ?: ""
            val totalPriceAfterDiscount = response.totalPriceAfterDiscount
            val car = MessageCar.fromMessageCarResponse(ReviewAsset("", "", "", "", "", "", "", "", 0, null))
            // A missing status maps to OrderStatus.UNKNOWN before conversion, so status is never
            // null here.
            val status = OrderStatusParcel.fromOrderStatus(response.orderStatus ?: OrderStatus.UNKNOWN)
            return MessageOrder(orderId, orderDisplayId, pickUpTime, returnTime, thumbnailUri,
                    totalPriceAfterDiscount, car, status)
        }
    }
}

/*
 * Maps OrderStatus values onto a five-value parcelable enum.
 */
package asia.drivemate.data.android.models

import asia.drivemate.data.entities.OrderStatus
import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
enum class OrderStatusParcel {
    BOOKING, PENDING, SUCCESS, COMPLETE, CANCEL;

    companion object {

        fun fromOrderStatus(orderStatus: OrderStatus): OrderStatusParcel {
            // The four named statuses map one to one; every other OrderStatus value falls through
            // to CANCEL.
            return when (orderStatus) {
                OrderStatus.Incomplete -> BOOKING
                OrderStatus.PendingConfirmation -> PENDING
                OrderStatus.Confirmed -> SUCCESS
                OrderStatus.Completed -> COMPLETE
                else -> CANCEL
            }
        }
    }


}

/*
 * Maps DeliveryOption to and from its JSON integer code: 1 is one-way, 2 is two-way, and null is
 * no service.
 */
package asia.drivemate.data.jsonAdapters

import asia.drivemate.data.entities.DeliveryOption
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DeliverOptionAdapter {
    @ToJson
    fun toJson(deliveryOption: DeliveryOption) : Int? {
        // Every other option writes null, so fromJson reads it back as NO_SERVICE.
        return when(deliveryOption){
            DeliveryOption.ONE_WAY_DELIVER -> 1
            DeliveryOption.TWO_WAY_DELIVER -> 2
            else -> null
        }
    }

    @FromJson
    fun fromJson(deliverOptionString: Int?): DeliveryOption {
        return when (deliverOptionString) {
            null -> DeliveryOption.NO_SERVICE
            1 -> DeliveryOption.ONE_WAY_DELIVER
            2 -> DeliveryOption.TWO_WAY_DELIVER
            else -> {
                // Any other code, such as 3, throws and fails the whole parse.
                throw UnsupportedOperationException("DeliveryOption is not supported with this value: $deliverOptionString")
            }
        }
    }
}

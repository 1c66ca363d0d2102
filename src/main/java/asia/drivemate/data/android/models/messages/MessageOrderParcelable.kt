/*
 * Writes a MessageOrder to an Android Parcel, rebuilds it, and wraps it as a Parcelable. The
 * companion write emits an identity id first. Only for an object not already in the
 * IdentityCollection does it then emit each field in a fixed order, and read consumes that same
 * sequence. The nested car goes through the MessageCar wrapper with the same collection, so a
 * repeated instance is written once and restored as one shared object.
 */
package asia.drivemate.data.android.models.messages

import android.os.Parcel
import android.os.Parcelable
import asia.drivemate.data.android.models.OrderStatusParcel
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import org.threeten.bp.LocalDateTime

class `MessageOrder$$Parcelable`(private val messageOrder: MessageOrder) : Parcelable,
        ParcelWrapper<MessageOrder> {
    override fun getParcel(): MessageOrder = messageOrder

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so ids only mean something
        // within a single parcel.
        `MessageOrder$$Parcelable`.write(messageOrder, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`MessageOrder$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `MessageOrder$$Parcelable` =
                    `MessageOrder$$Parcelable`(`MessageOrder$$Parcelable`.read(source, IdentityCollection()))

            override fun newArray(size: Int): Array<`MessageOrder$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(`object`: MessageOrder, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(`object`)
            // getKey gives -1 for an unseen object; a known one is written as its id alone, and
            // read then returns the cached instance.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                val newId = identityCollection.put(`object`)
                dest.writeInt(newId)
                dest.writeInt(`object`.orderId)
                dest.writeString(`object`.orderDisplayId)
                dest.writeSerializable(`object`.pickUpAt)
                dest.writeSerializable(`object`.returnAt)
                dest.writeString(`object`.thumbnailUri)
                dest.writeDouble(`object`.totalPriceAfterDiscount)
                `MessageCar$$Parcelable`.write(`object`.car, dest, flags, identityCollection)
                dest.writeString(`object`.status.name)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): MessageOrder {
            val id = source.readInt()

            if (identityCollection.containsKey(id)) {
                // A reserved id means this order is still being constructed further up the stack,
                // so a reference back to it cannot be satisfied through the constructor.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<MessageOrder>(id)
            }

            // The slot is reserved before the nested car is read, so a cycle back to this order is
            // detected instead of recursing.
            val reserveId = identityCollection.reserve()
            // Arguments must be read in exactly the order write emitted them: order id, display
            // id, pick-up, return, thumbnail, price, car, status name.
            val messageOrder = MessageOrder(source.readInt(), source.readString(), source.readSerializable() as LocalDateTime, source.readSerializable() as LocalDateTime, source.readString(), source.readDouble(), `MessageCar$$Parcelable`.read(source, identityCollection), OrderStatusParcel.valueOf(source.readString()))
            identityCollection.put(reserveId, messageOrder)
            // Storing under both the reserved slot and the written id lets later references in the
            // same parcel resolve to this instance.
            identityCollection.put(id, messageOrder)
            return messageOrder
        }
    }
}
